/*
 * Drives the login and change-password screens against the stub backend and checks what each
 * attempt leaves behind: which activity starts next, whether the screen finishes, and what session
 * data is held in Hawk and in the "chesssp" preferences. Each test starts from the inherited
 * launch and login helpers and fills the form. It then either reads the next started intent
 * straight away or waits with settle for a toast, because server answers arrive asynchronously.
 * changePassword is shared by the last two tests, and both need loginAndWait to have stored a
 * session first.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.activity.UpdatePwActivity;
import yh.xx.chessmaster.http.HttpUtils;

public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        // A good login must write the token to both stores, so the check below compares Hawk's
        // value with the preference copy rather than with a fixed string.
        LoginActivity activity = login("13800000000", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", Hawk.get("isLogin"));
        SharedPreferences sp = app.getSharedPreferences("chesssp", Context.MODE_PRIVATE);
        assertEquals("棋手小王", sp.getString("nickName", null));
        assertEquals(Hawk.get("loginToken"), sp.getString("loginToken", null));
        assertTrue(sp.getBoolean("isLogin", false));
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        LoginActivity activity = login("13800000000", "000000");
        // The failure text comes from the server's answer, so the toast has to be awaited instead
        // of read straight after the click.
        settle(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(Hawk.contains("loginToken"));
    }

    @Test
    public void emptyFieldOrUntickedBoxSendsNothing() throws Exception {
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // This third case fills both fields but never ticks the agreement box, unlike
        // changePassword, which clicks login_ck first.
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.login_tv).performClick();
        assertEquals("请阅读并同意用户和隐私协议", ShadowToast.getTextOfLatestToast());
        // Pending requests are flushed before the token check, so a request sent despite the
        // unticked box would have a chance to store a token.
        settleRequests();
        assertFalse(Hawk.contains("loginToken"));
    }

    @Test
    public void staleTokenSendsTheUserToLogin() throws Exception {
        // The backend rejects this token. The POST callback must never run; LoginActivity is
        // started instead with FLAG_ACTIVITY_NEW_TASK, which Android requires for a start made
        // outside an activity.
        Hawk.put("loginToken", "stale");
        boolean[] called = {false};
        HttpUtils.getInstance().POST("/api/app/user/account/info", new HashMap<>(), (code, msg, data) -> called[0] = true);
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        settleRequests();
        assertFalse(called[0]);
    }

    /**
     * Ticks login_ck before pressing login_tv, so the agreement check never blocks these attempts.
     * It returns the activity so callers can check whether it finished.
     */
    private UpdatePwActivity changePassword(String old, String fresh, String confirm) {
        UpdatePwActivity activity = launch(UpdatePwActivity.class, null);
        ((EditText) activity.findViewById(R.id.oldPassWd)).setText(old);
        ((EditText) activity.findViewById(R.id.newPasswd)).setText(fresh);
        ((EditText) activity.findViewById(R.id.confirPasswd)).setText(confirm);
        activity.findViewById(R.id.login_ck).performClick();
        activity.findViewById(R.id.login_tv).performClick();
        return activity;
    }

    @Test
    public void passwordChecksAndWrongOldPassword() {
        loginAndWait();
        // The first two checks are local and toast at once. Only the wrong old password needs the
        // server, hence the settle.
        changePassword("123456", "123456", "123456");
        assertEquals("新旧密码不能相同", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "abcdef", "abcdeg");
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        changePassword("111111", "abcdef", "abcdef");
        settle(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected change must leave the session logged in.
        assertEquals("1", Hawk.get("isLogin"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() {
        loginAndWait();
        UpdatePwActivity activity = changePassword("123456", "abcdef", "abcdef");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A successful change ends the session: isLogin becomes "0" and the token is gone. After
        // that the old password is refused and the new one opens MainActivity.
        assertEquals("0", Hawk.get("isLogin"));
        assertNull(Hawk.get("loginToken"));
        login("13800000000", "123456");
        settle(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("13800000000", "abcdef");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
