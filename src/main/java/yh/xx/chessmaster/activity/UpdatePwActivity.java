/*
 * Runs the password change screen, which reads old, new and repeated passwords and requires the
 * agreement checkbox. Local checks come before any server request. ButterKnife binding in onCreate
 * fills the view fields and routes the three clickable views to onClick. A successful change
 * clears the stored login and sends the user back to the login screen.
 */
package yh.xx.chessmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.application.StringContent;
import yh.xx.chessmaster.base.BaseActivity;
import yh.xx.chessmaster.http.HttpUtils;
import yh.xx.chessmaster.utils.ActivityCollectorUtil;
import yh.xx.chessmaster.utils.ToastUtils;

public class UpdatePwActivity extends BaseActivity {

    @BindView(R.id.oldPassWd)
    EditText oldPassWd;
    @BindView(R.id.newPasswd)
    EditText newPasswd;
    @BindView(R.id.confirPasswd)
    EditText confirPasswd;
    @BindView(R.id.login_ck)
    CheckBox loginCk;
    @BindView(R.id.tv_yhxy)
    TextView tvYhxy;
    @BindView(R.id.tv_yszc)
    TextView tvYszc;
    @BindView(R.id.login_tv)
    Button loginTv;

    @Override
    public int initLayout() {
        return R.layout.activity_update_pw;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate. The binding looks views up under the window's decor view and
        // fails on any missing required id.
        ButterKnife.bind(this);

    }

    /**
     * A single handler serves three ids; the binding class installs the listeners that call it.
     */
    @OnClick({R.id.login_tv, R.id.tv_yszc, R.id.tv_yhxy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv://修改密码


                UpdatePw();

                break;

            case R.id.tv_yszc://隐私政策
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", StringContent.YINSI_URL);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.tv_yhxy://用户协议
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("url", "http://docs.example/app/htm/user.html");
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);

                break;
            default:
                break;

        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. Inputs are
     * trimmed, so old " abc" and new "abc" count as equal and stop at the same-password check,
     * before the confirm mismatch is tested.
     */
    private void UpdatePw() {


        String oldpw = oldPassWd.getText().toString().trim();
        String newPsd = newPasswd.getText().toString().trim();
        String confirmPsd = confirPasswd.getText().toString().trim();


        if (oldPassWd.getText().toString().trim().isEmpty()) {
            ToastUtils.showCenter("请输入手机号");
            return;
        }
        if (newPasswd.getText().toString().trim().isEmpty()) {
            ToastUtils.showCenter("请输入新密码");
            return;
        }
        if (confirPasswd.getText().toString().trim().isEmpty()) {
            ToastUtils.showCenter("请再次输入密码");
            return;
        }

        if (oldpw.equals(newPsd)) {
            ToastUtils.showCenter("新旧密码不能相同");
            return;
        }


        if (!newPsd.equals(confirmPsd)) {
            ToastUtils.showCenter("新密码不一致");
            return;
        }

        if (!loginCk.isChecked()) {
            ToastUtils.showCenter("请阅读并同意用户和隐私协议");
            return;
        }

        Map params = new HashMap();
        // Sends the same trimmed values that were validated.
        params.put("oldPassword", oldPassWd.getText().toString().trim());
        params.put("newPassword", newPasswd.getText().toString().trim());
        HttpUtils.getInstance().POST("/api/app/user/modifyPwd", params, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object response) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    // Finishes all collected activities and drops the token and user info. Setting
                    // isLogin to "0" makes StartActivity's GotoActivity pick LoginActivity on
                    // later starts. The login screen is then started from this activity's context.
                    ActivityCollectorUtil.finishAllActivity();
                    Hawk.delete("loginToken");
                    Hawk.put("isLogin", "0");//0是没登录
                    Hawk.delete("userinfo");
                    startActivity(new Intent(UpdatePwActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.showCenter(msg);
                }

            }
        });
    }
}
