/*
 * Builder collects the texts and listeners, and create() builds a new dialog from them, fills the
 * title and message views and wires both buttons. A click calls the button's listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both buttons.
 */
package yh.xx.chessmaster.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import yh.xx.chessmaster.R;

/**
 * A dialog with a title, a message and two buttons, made by its Builder. A button's listener gets
 * the dialog, and dismisses it itself.
 */
public class CustonDialog extends Dialog {

    public CustonDialog(Context context) {
        // The content view is set here so create() can find the title, message and button views
        // right after construction.
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_custon);
    }

    /**
     * Each setter returns the builder so calls chain; nothing is built until create().
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Every call makes a new dialog; a text never set shows as empty, since setText(null)
         * shows nothing.
         */
        public CustonDialog create() {
            CustonDialog dialog = new CustonDialog(context);
            ((TextView) dialog.findViewById(R.id.custon_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.custon_message)).setText(message);
            button(dialog, R.id.custon_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.custon_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * which tells the listener which of the two buttons was pressed.
         */
        private void button(CustonDialog dialog, int id, String text, DialogInterface.OnClickListener listener, int which) {
            TextView button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(v -> listener.onClick(dialog, which));
        }
    }
}
