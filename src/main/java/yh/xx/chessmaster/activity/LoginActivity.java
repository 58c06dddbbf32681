/*
 * Collects a phone number and password, checks them in order, and hands them as a map to
 * LoginPresenter, which answers through onLoginSuccess or onLoginFailure. On success the session
 * is written twice, to Hawk and to the "chesssp" preferences, before the main screen opens through
 * ARouter and this screen finishes. The two links under the form open WebActivity with the extras
 * it reads.
 */
package yh.xx.chessmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.application.StringContent;
import yh.xx.chessmaster.base.BaseActivity;
import yh.xx.chessmaster.bean.LoginBean;
import yh.xx.chessmaster.contract.ILoginContract;
import yh.xx.chessmaster.presenter.LoginPresenter;
import yh.xx.chessmaster.utils.ToastUtils;

/**
 * Phone and password, with the agreement ticked, log in through the presenter; the session is
 * stored where the app reads it and the main screen opens.
 */
public class LoginActivity extends BaseActivity implements ILoginContract.IView {
    private EditText etPhone;
    private EditText etPassword;
    private CheckBox loginCk;
    private ILoginContract.IPresenter presenter;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // The presenter gets this activity as its view, so its answers arrive through the
        // ILoginContract.IView methods below.
        presenter = new LoginPresenter(this);
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        loginCk = findViewById(R.id.login_ck);
        // A tap on the login button only starts the checks in login(); nothing is sent until they
        // pass.
        findViewById(R.id.login_tv).setOnClickListener(v -> login());
        findViewById(R.id.tv_yszc).setOnClickListener(v -> openWeb(StringContent.YINSI_URL, "隐私政策"));
        findViewById(R.id.tv_yhxy).setOnClickListener(v -> openWeb("http://docs.example/app/htm/user.html", "用户协议"));
    }

    /**
     * The extra keys "url" and "title" are the ones WebActivity reads.
     */
    private void openWeb(String url, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void login() {
        // Both fields are trimmed, so input of only spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks stop at the first failure with one centred toast: phone, then password, then the
        // agreement box.
        if (phone.isEmpty()) {
            ToastUtils.showCenter("请输入手机号");
            return;
        }
        if (password.isEmpty()) {
            ToastUtils.showCenter("请输入密码");
            return;
        }
        if (!loginCk.isChecked()) {
            ToastUtils.showCenter("请阅读并同意用户和隐私协议");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        presenter.login(params);
    }

    @Override
    public void onLoginSuccess(LoginBean bean) {
        // Hawk keeps isLogin as the string "1", while the preferences below keep it as a boolean;
        // a reader must use the matching form.
        Hawk.put("loginToken", bean.getLoginToken());
        Hawk.put("isLogin", "1");
        // commit() writes synchronously, so the values are stored before the main screen starts
        // and reads them.
        getSharedPreferences("chesssp", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("userUniqueCode", bean.getUserUniqueCode())
                .putString("nickName", bean.getNickName())
                .putString("phone", bean.getPhone())
                .putString("loginToken", bean.getLoginToken())
                .putString("ttl", bean.getTtl())
                .commit();
        ARouter.getInstance().build("/xx/mainActivity").navigation(this);
        // Finishing takes login off the back stack, so back from the main screen does not return
        // here.
        finish();
    }

    @Override
    public void onLoginFailure(Throwable e) {
        // The toast shows the throwable's message as it is, which may be null.
        ToastUtils.showCenter(e.getMessage());
    }
}
