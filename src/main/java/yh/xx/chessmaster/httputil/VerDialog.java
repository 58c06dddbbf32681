/*
 * Shows a non-cancelable, centered dialog with a text given at construction, a confirm button, and
 * a progress bar with a percent label. Tapping the button runs the registered SureSelectCallback.
 * The caller then calls startProgress and feeds setProgressBarValue; on failure, retryStart brings
 * the button back, labelled for retry, with progress reset to 0.
 */
package yh.xx.chessmaster.httputil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.utils.DialogUtil;

public class VerDialog extends Dialog {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tv_yi)
    TextView tvYi;
    private SureSelectCallback mSureSelectCallback;

    public VerDialog(Context context, String yi) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_ver);
        setCancelable(false);
        // This must follow setContentView, because the annotated views are looked up in the
        // inflated layout and tvYi is used right after.
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);
        tvYi.setText(yi);
    }

    @OnClick(R.id.tvSure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSure:
                mSureSelectCallback.selectSure();
                break;
            default:
        }
    }


    public interface SureSelectCallback {
        /**
         * 确定
         */
        void selectSure();
    }

    /**
     * A null argument is ignored, so any earlier callback stays registered.
     */
    public void setSureSelectCallback(SureSelectCallback sureSelectCallback) {
        if (sureSelectCallback != null) {
            this.mSureSelectCallback = sureSelectCallback;
        }
    }

    /**
     * 开始进度
     */
    public void startProgress() {
        tvSure.setVisibility(View.GONE);
        findViewById(R.id.progress_view).setVisibility(View.VISIBLE);

    }
    public  void  retryStart(){
        findViewById(R.id.progress_view).setVisibility(View.GONE);
        tvSure.setVisibility(View.VISIBLE);
        tvSure.setText("重试");
        progressBar.setProgress(0);
        progressText.setText("0%");
    }
    /**
     * 进度
     * @param value
     */
    public void setProgressBarValue(int value) {
        // The value is shown as given: 42 sets the bar to 42 and the label to "42%", so the caller
        // should pass a percentage.
        progressBar.setProgress(value);
        progressText.setText(value + "%");
    }


}
