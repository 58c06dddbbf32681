/*
 * Shows a centered consent dialog with four tappable text views. Two of them open WebActivity,
 * passing a page address in the "url" extra and a heading in the "title" extra. The other two
 * report the user's choice through AgreementCallBack, 1 for accept and 0 for decline. The dialog
 * never dismisses itself, so the callback decides what happens next. The callback must be set with
 * setAgreementCallBack before either choice is tapped, because onClick calls it without a null
 * check.
 */
package yh.xx.chessmaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.activity.WebActivity;
import yh.xx.chessmaster.application.StringContent;
import yh.xx.chessmaster.utils.DialogUtil;

public class AgreementDialog extends Dialog {

    AgreementCallBack agreementCallBack;

    @BindView(R.id.yonghuxieyi)
    TextView yonghuxieyi;
    @BindView(R.id.yinsizhengce)
    TextView yinsizhengce;
    @BindView(R.id.tongyi)
    TextView tongyi;
    @BindView(R.id.butongyi)
    TextView butongyi;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_agreement);
        // Runs after setContentView so the decor view already holds the inflated layout that the
        // screen adapter rescales.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the window's decor view.
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);

    }

    @OnClick({R.id.yonghuxieyi, R.id.yinsizhengce, R.id.tongyi, R.id.butongyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yonghuxieyi:
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://cdn.example/htm/user.html");
                intent.putExtra("title", "用户协议");
                getContext().startActivity(intent);
                break;
            case R.id.yinsizhengce:
                Intent intent2 = new Intent(getContext(), WebActivity.class);
                intent2.putExtra("url", StringContent.YINSI_URL);
                intent2.putExtra("title", "隐私政策");
                getContext().startActivity(intent2);
                break;
            case R.id.tongyi:
                // 1 means accepted; the decline branch below passes 0.
                agreementCallBack.tongyi(1);
                break;
            case R.id.butongyi:
                agreementCallBack.tongyi(0);
                break;
        }
    }

    public void setAgreementCallBack(AgreementCallBack agreementCallBack) {
        this.agreementCallBack = agreementCallBack;
    }

    public interface AgreementCallBack {
        void tongyi(int is);

    }
}
