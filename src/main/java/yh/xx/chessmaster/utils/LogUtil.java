/*
 * Writes error-level log lines under one fixed tag.
 */
package yh.xx.chessmaster.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "chessmaster";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
