/*
 * Shows the help layout under a title bar whose back button closes the screen; there is nothing to
 * load, so initData is empty.
 */
package yh.xx.chessmaster.activity;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.base.BaseActivity;

/** 帮助中心: how to use the app. */
public class HelpCenterActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initTitleBar("帮助中心");
    }
}
