/*
 * Holds small static helpers: the app's version code, a check that a set of permissions is all
 * granted, and an MD5 hex digest of a string.
 */
package yh.xx.chessmaster.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Utils {
    /** The versionCode of the installed app, 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns true only if every permission is granted. It stops at the first that is not, and an
     * empty array gives true.
     */
    public static boolean checkPermissionAllGranted(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The MD5 of the UTF-8 bytes as 32 lower-case hex digits. */
    public static String getMD5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the number positive. %032x puts back the leading zeros that BigInteger
        // drops, so a digest starting with byte 0x0a prints as "0a" and not "a".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
