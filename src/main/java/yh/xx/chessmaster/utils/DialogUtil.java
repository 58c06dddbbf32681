/*
 * Sets where a dialog's window sits on the screen.
 */
package yh.xx.chessmaster.utils;

import android.app.Dialog;

public class DialogUtil {
    /** Places the dialog's window, e.g. Gravity.CENTER. */
    public static void setGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }
}
