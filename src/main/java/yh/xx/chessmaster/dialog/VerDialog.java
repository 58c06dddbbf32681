/*
 * A non-cancelable centered dialog showing the text passed in and a confirm button whose tap goes
 * to SureSelectCallback. The caller drives its states: startProgress swaps the button for the
 * progress view, and setProgressBarValue updates the bar and its percent label. retryStart swaps
 * back, relabels the button and resets both bar and label to zero.
 */
package yh.xx.chessmaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.utils.DialogUtil;

public class VerDialog extends Dialog {
    @BindView(R.id.tv_yi)
    TextView tvYi;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_text)
    TextView progressText;
    private SureSelectCallback mSureSelectCallback;

    public VerDialog(@NonNull Context context, String yi) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_ver);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Only the button or code can close it; back and outside taps are ignored.
        setCancelable(false);
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);
        tvYi.setText(yi);
    }

    @OnClick(R.id.tvSure)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvSure) {
            // The callback must be set beforehand; this call has no null check.
            mSureSelectCallback.selectSure();
        }
    }

    public void setSureSelectCallback(SureSelectCallback mSureSelectCallback) {
        if (mSureSelectCallback != null) {
            this.mSureSelectCallback = mSureSelectCallback;
        }
    }

    public interface SureSelectCallback {
        void selectSure();
    }

    public void startProgress(){
        tvSure.setVisibility(View.GONE);
        // progress_view is not a bound field, so it is looked up by id on each call.
        findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
    }

    public void retryStart(){
        findViewById(R.id.progress_view).setVisibility(View.GONE);
        tvSure.setVisibility(View.VISIBLE);
        tvSure.setText("重试");
        progressBar.setProgress(0);
        progressText.setText("0%");
    }
    public void setProgressBarValue(int value){
        progressBar.setProgress(value);
        // For 42 the bar is set to 42 and the label reads 42%.
        progressText.setText(value+"%");
    }
}
