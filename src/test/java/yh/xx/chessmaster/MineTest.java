/*
 * Exercises the mine tab of the main screen and the screens it opens: the nickname, the banner ad
 * switch, the password and help rows, the clear-cache and log-out dialogs, and the web page
 * activity. mineTab logs in, launches MainActivity and selects the third tab, waiting until
 * tv_login exists; most tests start from it. Dialogs are reached through
 * ShadowDialog.getLatestDialog. For that reason each one is read right after the tap that shows
 * it, before another dialog takes its place.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yh.xx.chessmaster.activity.HelpCenterActivity;
import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.activity.UpdatePwActivity;
import yh.xx.chessmaster.activity.WebActivity;
import yh.xx.chessmaster.bean.UserInfoBean;

public class MineTest extends AppTestCase {

    private MainActivity mineTab() {
        loginAndWait();
        MainActivity activity = launch(MainActivity.class, null);
        tap(activity.findViewById(R.id.rb_mine));
        // tv_login exists only once the mine page has built its view, so waiting on it makes sure
        // the tab is ready.
        settle(() -> activity.findViewById(R.id.tv_login) != null);
        return activity;
    }

    @Test
    public void showsTheNicknameOfTheAccount() {
        MainActivity activity = mineTab();
        TextView nickname = activity.findViewById(R.id.tv_login);
        // The nickname arrives from the account request, so the label is awaited. The same value
        // must be cached in Hawk under userinfo as a UserInfoBean.
        settle(() -> nickname.getText().toString().equals("棋手小王"));
        assertEquals("棋手小王", Hawk.<UserInfoBean>get("userinfo").getNickName());
    }

    private static FrameLayout mineBanner(MainActivity activity) {
        // Index 2 assumes the fragment manager lists the pager's fragments in tab order: home,
        // play, mine.
        return activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.banner_container);
    }

    @Test
    public void bannerAdOnlyWhenIsadIsOne() {
        // Each case sets isad before a new MainActivity is launched. With "1" the banner container
        // holds one view, with "0" none.
        Hawk.put("isad", "1");
        assertEquals(1, mineBanner(mineTab()).getChildCount());
        Hawk.put("isad", "0");
        MainActivity activity = launch(MainActivity.class, null);
        tap(activity.findViewById(R.id.rb_mine));
        assertEquals(0, mineBanner(activity).getChildCount());
    }

    @Test
    public void rowsOpenPasswordAndHelp() {
        MainActivity activity = mineTab();
        tap(activity.findViewById(R.id.rl_updatePw));
        assertEquals(UpdatePwActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(activity.findViewById(R.id.rl_helper));
        Intent help = nextStarted();
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        // Robolectric only records started intents, so the help intent is launched by hand to
        // check its title and its back button.
        HelpCenterActivity helpCenter = launch(HelpCenterActivity.class, help);
        assertEquals("帮助中心", ((TextView) helpCenter.findViewById(R.id.title_tv)).getText().toString());
        tap(helpCenter.findViewById(R.id.back_ll));
        assertTrue(helpCenter.isFinishing());
    }

    @Test
    public void clearCacheEndsInAToast() {
        MainActivity activity = mineTab();
        tap(activity.findViewById(R.id.rl_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // dialog_tv_qx dismisses without clearing. dialog_tv_qd confirms and brings up a loading
        // dialog.
        tap(confirm.findViewById(R.id.dialog_tv_qx));
        assertFalse(confirm.isShowing());
        tap(activity.findViewById(R.id.rl_clear));
        Dialog again = ShadowDialog.getLatestDialog();
        tap(again.findViewById(R.id.dialog_tv_qd));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在清理", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
        // Clearing finishes on the main looper after a delay. Advancing the clock two seconds must
        // produce the done toast and close both dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertFalse(again.isShowing());
    }

    @Test
    public void logOutEndsInLoginWithTheSessionGone() {
        MainActivity activity = mineTab();
        tap(activity.findViewById(R.id.rl_close));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定后退出登陆", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        // Cancelling must keep isLogin at "1". Only confirming clears the token and userinfo,
        // finishes the main screen and starts LoginActivity.
        tap(dialog.findViewById(R.id.dialog_tv_qx));
        assertFalse(dialog.isShowing());
        assertEquals("1", Hawk.get("isLogin"));
        tap(activity.findViewById(R.id.rl_close));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_qd));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("0", Hawk.get("isLogin"));
        assertFalse(Hawk.contains("loginToken"));
        assertFalse(Hawk.contains("userinfo"));
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() {
        // The url and title extras drive the page: the title bar shows the title, and the
        // WebView's last loaded URL must equal url.
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", "http://docs.example/a.html").putExtra("title", "用户协议");
        WebActivity activity = launch(WebActivity.class, intent);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("http://docs.example/a.html", shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(activity.findViewById(R.id.back_ll));
        assertTrue(activity.isFinishing());
    }
}
