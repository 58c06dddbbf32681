/*
 * Checks ARouter paths and the screens they build, then the HttpUtils client against the stub
 * backend. host adds a routed fragment to a plain FragmentActivity with commitNow, so its view
 * exists as soon as host returns and the tests can click into it. answer turns HttpUtils's
 * callback into a return value by waiting until the callback has stored either the data or, on
 * failure, the message. The HTTP tests cover query strings, single and multiple file uploads, and
 * bodies that cannot be parsed.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.Backend;
import yh.xx.chessmaster.activity.HelpCenterActivity;
import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.activity.SplashActivity;
import yh.xx.chessmaster.activity.WebActivity;
import yh.xx.chessmaster.fragment.NewsFragment;
import yh.xx.chessmaster.fragment.SquareFragment;
import yh.xx.chessmaster.http.HttpUtils;

public class RoutesTest extends AppTestCase {

    /** The fragment of the route, hosted by an activity as a caller would. */
    private Fragment host(String path, FragmentActivity activity) {
        // For a fragment route, navigation() without a context returns a new fragment instance
        // instead of starting anything.
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation();
        // commitNow runs the transaction immediately, so getView is non-null for the caller.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void routesResolveToTheirClasses() {
        FragmentActivity activity = launch(FragmentActivity.class, null);
        assertTrue(host("/news/fragment", activity) instanceof NewsFragment);
        assertTrue(host("/square/fragment", activity) instanceof SquareFragment);
        // An activity route starts an activity instead, which shows up as the next started intent.
        ARouter.getInstance().build("/xx/mainActivity").navigation(activity);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newsTilesPlayALevelOnlyWhenIsadIsOne() {
        Fragment news = host("/news/fragment", launch(FragmentActivity.class, null));
        // img_fifth opens WebActivity with a fixed url. With isad at "1", img_second starts the
        // board screen with level "1" stored.
        news.getView().findViewById(R.id.img_fifth).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.ooe7.com/manual-11852.html", web.getStringExtra("url"));
        Hawk.put("isad", "1");
        news.getView().findViewById(R.id.img_second).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_level_key), null));
    }

    @Test
    public void squareShowsTheNicknameAndLogsOut() {
        // Without a session the label shows the login prompt. After loginAndWait, a freshly hosted
        // page shows the account's nickname.
        TextView prompt = host("/square/fragment", launch(FragmentActivity.class, null)).getView().findViewById(R.id.tv_login);
        assertEquals("立即登录", prompt.getText().toString());
        loginAndWait();
        FragmentActivity activity = launch(FragmentActivity.class, null);
        Fragment square = host("/square/fragment", activity);
        assertEquals("棋手小王", ((TextView) square.getView().findViewById(R.id.tv_login)).getText().toString());
        square.getView().findViewById(R.id.rl_helper).performClick();
        assertEquals(HelpCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        square.getView().findViewById(R.id.rl_close).performClick();
        // custon_positive confirms the log-out dialog. Confirming starts LoginActivity, finishes
        // the host and removes nickName from the chesssp preferences.
        ShadowDialog.getLatestDialog().findViewById(R.id.custon_positive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(null, app.getSharedPreferences("chesssp", Context.MODE_PRIVATE).getString("nickName", null));
    }

    /** Waits for the backend's answer to a HttpUtils call and returns its data. */
    private static JSONObject answer(java.util.function.Consumer<HttpUtils.CallBack> call) {
        Object[] data = {null};
        // On REQUEST_SUCCEED_CODE the data is kept, otherwise msg. data[0] stays null until the
        // callback runs, which is what settle waits for.
        call.accept((code, msg, result) -> data[0] = code == HttpUtils.REQUEST_SUCCEED_CODE ? result : msg);
        settle(() -> data[0] != null);
        return (JSONObject) data[0];
    }

    @Test
    public void httpCallsReachTheBackend() throws Exception {
        // LinkedHashMap keeps page ahead of q. The echo endpoint returns the query as its data, so
        // both values are read back.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("page", "2");
        query.put("q", "mate");
        JSONObject echo = answer(callBack -> HttpUtils.getInstance().GET("/api/app/echo", query, callBack));
        assertEquals("mate", echo.getString("q"));
        assertEquals("2", echo.getString("page"));

        // A 123-byte temp file. The upload answer lists the form fields and the file parts, so the
        // id must come back as field id and the image as part imagePath with size 123.
        File image = File.createTempFile("head", ".png");
        Files.write(image.toPath(), new byte[123]);
        JSONObject upload = answer(callBack -> HttpUtils.getInstance().uploadImage("/api/app/upload", image.getPath(), "U0001", callBack));
        assertEquals("U0001", upload.getJSONObject("fields").getString("id"));
        assertEquals("imagePath", upload.getJSONArray("files").getJSONObject(0).getString("name"));
        assertEquals(123, upload.getJSONArray("files").getJSONObject(0).getInt("size"));

        String[] body = {null};
        // OkGoFiles takes OkGo's StringCallback directly, so the raw body is parsed here and its
        // data object read. Both copies of the file are sent, the second under the part name file.
        HttpUtils.getInstance().OkGoFiles(app, "/api/app/upload", Arrays.asList(image, image), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        settle(() -> body[0] != null);
        JSONObject files = new JSONObject(body[0]).getJSONObject("data");
        assertEquals(2, files.getJSONArray("files").length());
        assertEquals("file", files.getJSONArray("files").getJSONObject(1).getString("name"));
    }

    @Test
    public void brokenAnswersReachTheCallerAsFailures() {
        // A body that isn't the envelope, then one cut off mid-stream.
        for (String body : new String[]{"<html>", ""}) {
            Backend.faults.put("/api/app/echo", body);
            int[] state = {-1};
            HttpUtils.getInstance().GET("/api/app/echo", null, (code, msg, result) -> state[0] = code);
            settle(() -> state[0] != -1);
            assertEquals(HttpUtils.REQUEST_FAIL_CODE, state[0]);
        }
    }
}
