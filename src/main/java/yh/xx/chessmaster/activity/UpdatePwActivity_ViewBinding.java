/*
 * Binds UpdatePwActivity to its layout with ButterKnife. The constructor finds each bound view by
 * id, casts it to the field's type and assigns it to the activity. The three clickable views get
 * debouncing listeners that forward to the activity's onClick. The class keeps those views so
 * unbind can remove the listeners and clear every field in one pass.
 */
package yh.xx.chessmaster.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yh.xx.chessmaster.R;

public class UpdatePwActivity_ViewBinding implements Unbinder {
    private UpdatePwActivity target;

    private View tvYhxyView;
    private View tvYszcView;
    private View loginTvView;

    public UpdatePwActivity_ViewBinding(UpdatePwActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePwActivity_ViewBinding(final UpdatePwActivity target, View source) {
        this.target = target;

        View view;
        target.oldPassWd = Utils.findRequiredViewAsType(source, R.id.oldPassWd, "field 'oldPassWd'", EditText.class);
        target.newPasswd = Utils.findRequiredViewAsType(source, R.id.newPasswd, "field 'newPasswd'", EditText.class);
        target.confirPasswd = Utils.findRequiredViewAsType(source, R.id.confirPasswd, "field 'confirPasswd'", EditText.class);
        target.loginCk = Utils.findRequiredViewAsType(source, R.id.login_ck, "field 'loginCk'", CheckBox.class);
        // Finds and casts in two steps because the same view also needs a listener. The error text
        // names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_yhxy, "field 'tvYhxy' and method 'onClick'");
        target.tvYhxy = Utils.castView(view, R.id.tv_yhxy, "field 'tvYhxy'", TextView.class);
        tvYhxyView = view;
        // The debouncing listener ignores quick repeated clicks, so a double tap sends only one
        // password request or screen launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yszc, "field 'tvYszc' and method 'onClick'");
        target.tvYszc = Utils.castView(view, R.id.tv_yszc, "field 'tvYszc'", TextView.class);
        tvYszcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
        target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", Button.class);
        loginTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwActivity target = this.target;
        // unbind works once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPassWd = null;
        target.newPasswd = null;
        target.confirPasswd = null;
        target.loginCk = null;
        target.tvYhxy = null;
        target.tvYszc = null;
        target.loginTv = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        tvYhxyView.setOnClickListener(null);
        tvYhxyView = null;
        tvYszcView.setOnClickListener(null);
        tvYszcView = null;
        loginTvView.setOnClickListener(null);
        loginTvView = null;
    }
}
