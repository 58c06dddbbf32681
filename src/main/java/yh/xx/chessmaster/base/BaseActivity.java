/*
 * Fixes the start-up order of every screen: the layout first, so initData and initView can find
 * views, then initData before initView, so a view may use what initData prepared, as
 * SplashActivity's title uses its level. The registration with ActivityCollectorUtil is undone in
 * onDestroy.
 */
package yh.xx.chessmaster.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.utils.ActivityCollectorUtil;

/**
 * Sets the layout of initLayout(), then runs initData() and initView(). Every activity stays in
 * ActivityCollectorUtil's list until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int initLayout();

    public abstract void initData();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        ActivityCollectorUtil.addActivity(this);
        initData();
        initView();
    }

    /** Shows the title in the title bar, whose back button closes the screen. */
    protected void initTitleBar(CharSequence title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        // The layout must contain title_tv and back_ll for this call to work.
        findViewById(R.id.back_ll).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        ActivityCollectorUtil.removeActivity(this);
        super.onDestroy();
    }
}
