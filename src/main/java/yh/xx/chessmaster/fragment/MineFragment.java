/*
 * Profile screen that, on setup, fetches account info with POST /api/app/user/account/info, caches
 * it in Hawk under "userinfo" and shows the nick name. It also loads a banner ad when Hawk's
 * "isad" value is "1". Its rows open the password and help screens, a logout and a clear action.
 * After confirmation, logout finishes all activities, drops the stored token and user info, marks
 * isLogin as "0" and opens LoginActivity. The clear action shows a loading dialog for two seconds
 * before reporting completion. Both confirmations use FlishDialog, whose callback does the
 * dismissing.
 */
package yh.xx.chessmaster.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.activity.HelpCenterActivity;
import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.activity.UpdatePwActivity;
import yh.xx.chessmaster.base.BaseFragment;
import yh.xx.chessmaster.bean.UserInfoBean;
import yh.xx.chessmaster.config.AdvertisementExample;
import yh.xx.chessmaster.dialog.FlishDialog;
import yh.xx.chessmaster.http.HttpUtils;
import yh.xx.chessmaster.utils.ActivityCollectorUtil;
import yh.xx.chessmaster.utils.LoadingDialogUtils;
import yh.xx.chessmaster.utils.ToastUtils;

public class MineFragment extends BaseFragment {
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_helper)
    RelativeLayout rlHelper;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.ll)
    ImageView ll;
    @BindView(R.id.rl_updatePw)
    RelativeLayout rl_updatePw;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.img_help)
    ImageView imgHelp;

    @Override
    public int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        titleTv.setText("个人中心");

        backLl.setVisibility(View.GONE);
        getData();

        // contains is checked first because Hawk.get returns null for a missing key, and equals on
        // that would throw.
        if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
            AdvertisementExample.getInstance().loadban("YOUR_BANNER_CODE_ID", bannerContainer, getActivity());
        }
    }

    /**
     * All loading happens in initView.
     */
    @Override
    public void initData() {

    }


    @OnClick({R.id.rl_updatePw, R.id.rl_clear, R.id.rl_helper, R.id.rl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_updatePw:
                startActivity(new Intent(getContext(), UpdatePwActivity.class));
                break;
            case R.id.rl_helper:
                startActivity(new Intent(getContext(), HelpCenterActivity.class));
                break;
            case R.id.rl_close:
                showFlishDialog("确定后退出登陆");
                break;
            case R.id.rl_clear:
                // The callback is set after show, which works because it is read only when a
                // button is tapped.
                FlishDialog flishDialog = new FlishDialog(getContext(), "用根据文件的大小，清理时间从几秒到几分钟不等，请耐心等待", "确定", "取消");
                flishDialog.show();
                flishDialog.setFlishCallback(new FlishDialog.flishCallback() {
                    @Override
                    public void flishbt(int i) {
                        if (i == 1) {
                            // The confirm dialog stays open behind the loading dialog until the
                            // delayed step runs.
                            Dialog dialog = LoadingDialogUtils.createLoadingDialog(getContext(), "正在清理");
                            // The Handler is created on the click thread, so the delayed step runs
                            // there 2000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // isShowing guards the dismiss in case the loading dialog was
                                    // closed during the wait.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    ToastUtils.showCenter("清理完成");
                                    flishDialog.dismiss();
                                }
                            }, 2000);
                        } else {
                            flishDialog.dismiss();
                        }
                    }
                });
                break;


        }
    }

    //退出登陆
    private void showFlishDialog(String s) {
        // Unlike the clear dialog, the callback is set before show; it dismisses the dialog for
        // either choice.
        FlishDialog flishDialog = new FlishDialog(getContext(), s, "确定", "取消");
        flishDialog.setFlishCallback(new FlishDialog.flishCallback() {
            @Override
            public void flishbt(int i) {
                flishDialog.dismiss();
                if (i == 1) {
                    // Session data is removed after the activities are finished; isLogin is
                    // written as "0" rather than deleted.
                    ActivityCollectorUtil.finishAllActivity();
                    Hawk.delete("loginToken");
                    Hawk.put("isLogin", "0");
                    Hawk.delete("userinfo");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        flishDialog.show();
    }

    private void getData() {
        // The request sends an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.getInstance().POST("/api/app/user/account/info", map, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object o) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        // The payload's string form must be a JSON object; if not, the exception
                        // is printed and the label is left as it was.
                        JSONObject jsonObject = new JSONObject(o.toString());
                        Gson gson = new Gson();
                        UserInfoBean userInfoBean = gson.fromJson(jsonObject.toString(), UserInfoBean.class);
                        // Cached under the key that logout deletes.
                        Hawk.put("userinfo",userInfoBean);
                        tvLogin.setText(userInfoBean.getNickName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the server message is shown and the label is unchanged.
                    ToastUtils.showCenter(msg);
                }
            }
        });
    }
}
