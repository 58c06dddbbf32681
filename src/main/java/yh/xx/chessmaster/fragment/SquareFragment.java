/*
 * An account screen: initData reads the nickname from the private "chesssp" preferences to label
 * tv_login, then wires three rows. The help row opens HelpCenterActivity and the clear row shows a
 * confirmation dialog. The close row asks for confirmation, then wipes the stored account fields,
 * starts LoginActivity and finishes the activity that getActivity finds by unwrapping the
 * fragment's context.
 */
package yh.xx.chessmaster.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.activity.HelpCenterActivity;
import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.base.BaseFragment;
import yh.xx.chessmaster.base.BasePresenter;
import yh.xx.chessmaster.custom.CustonDialog;

public class SquareFragment extends BaseFragment {

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.rl_helper)
    RelativeLayout rl_helper;
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    /**
     * Opened in initData and kept so that the logout handler, which runs later, writes to the same
     * store.
     */
    private SharedPreferences chesssp;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_square_fragment;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }


    @Override
    protected void initData() {
        super.initData();
        //获得用户信息
        chesssp = getContext().getSharedPreferences("chesssp", Context.MODE_PRIVATE);
        // A null default means no nickname was stored or it was removed at logout; in both cases
        // tv_login shows the login prompt instead of a name.
        String nickName = chesssp.getString("nickName", null);
        //判断用户是否登录
        if (nickName == null) {
            tv_login.setText("立即登录");
        } else {
            tv_login.setText(nickName);
        }

        rl_helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用帮助文档
                Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(intent);
            }
        });

        rl_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清理缓存
                CustonDialog.Builder builder = new CustonDialog.Builder(getContext());
                builder.setMessage("用根据文件的大小，清理时间从几秒到几分钟不等，请耐心等待");
                builder.setTitle("清楚缓存数据");
                // The buttons are configured on the builder and only take effect once
                // create().show() runs below.
                builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录，确认后跳转到登录界面
                CustonDialog.Builder builder = new CustonDialog.Builder(getContext());
                builder.setMessage("确定退出登录么？");
                builder.setTitle("退出登录");
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed first so the dialog window is gone before its activity
                        // finishes.
                        dialog.dismiss();
                        // The intent is built before the preferences change. Passing null to
                        // putString below removes each key, so after logout getString("nickName",
                        // null) returns null and the label falls back to the prompt.
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        //清除帐号信息
                        chesssp.edit().putBoolean("isLogin", false)
                                .putString("userUniqueCode", null)
                                .putString("nickName", null)
                                .putString("phone", null)
                                .putString("loginToken", null)
                                .putString("ttl", null)
                                .commit();
                        // Started before finish, while the host activity is still running.
                        startActivity(intent);
                        //销毁当前Activity
                        getActivity(getContext()).finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Walks the ContextWrapper chain via getBaseContext until an Activity appears, so a context
     * wrapped one or more times still resolves to its activity.
     */
    public static Activity getActivity(Context context) {
        // An Activity is itself a ContextWrapper, so the Activity test must come first or the loop
        // would unwrap past it; it stops at the first Activity or the first non-wrapper.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Reached when the chain ends without an Activity, for example with an application
        // context.
        return null;
    }
}
