/*
 * Builds and shows a centred loading dialog that the user cannot dismiss.
 */
package yh.xx.chessmaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import yh.xx.chessmaster.R;

public class LoadingDialogUtils {
    /** Shows a spinner with the message and returns the dialog; the caller dismisses it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText(msg);
        // Back and outside touches don't close it, so it stays open until the caller calls
        // dismiss.
        dialog.setCancelable(false);
        DialogUtil.setGravity(dialog, Gravity.CENTER);
        // The dialog is already showing when it is returned.
        dialog.show();
        return dialog;
    }
}
