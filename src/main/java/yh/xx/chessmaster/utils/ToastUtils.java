/*
 * Shows toasts through the application context, so callers need no Activity.
 */
package yh.xx.chessmaster.utils;

import android.view.Gravity;
import android.widget.Toast;

import yh.xx.chessmaster.application.MyApplication;

public class ToastUtils {
    /** A short toast in the middle of the screen. */
    public static void showCenter(String msg) {
        // The application instance works as the context even when no activity is in front.
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
