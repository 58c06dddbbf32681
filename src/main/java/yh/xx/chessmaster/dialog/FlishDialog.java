/*
 * A cancelable, centered two-button dialog whose title and both button labels come from the
 * constructor. Tapping the confirm view reports 1 to the callback and the other view reports 0.
 * The dialog does not close itself, so callers dismiss it in the callback.
 */
package yh.xx.chessmaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.utils.DialogUtil;

public class FlishDialog extends Dialog {
    @BindView(R.id.dialog_tv_title)
    TextView dialogTvTitle;
    @BindView(R.id.dialog_tv_qd)
    TextView dialogTvQd;
    @BindView(R.id.dialog_tv_qx)
    TextView dialogTvQx;
    private flishCallback flishCallback;

    public FlishDialog(@NonNull Context context, String title, String qd, String qx) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_flish);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);
        // Back or an outside tap closes the dialog without calling the callback.
        this.setCancelable(true);
        dialogTvTitle.setText(title);
        dialogTvQd.setText(qd);
        dialogTvQx.setText(qx);
    }


    @OnClick({R.id.dialog_tv_qd, R.id.dialog_tv_qx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_tv_qd:
                flishCallback.flishbt(1);
                break;
            case R.id.dialog_tv_qx:
                flishCallback.flishbt(0);
                break;
        }
    }

    public void setFlishCallback(flishCallback mflishCallback) {
        // A null argument is ignored and keeps any earlier callback; one must be set before a
        // button is tapped, since onClick calls it unchecked.
        if (mflishCallback != null) {
            this.flishCallback = mflishCallback;
        }
    }

    public interface flishCallback {
        void flishbt(int s);

    }
}
