/*
 * Base for the app's Robolectric tests. Before each test, the backend is started. Tests then
 * launch activities through launch, which records them, and after each test any that were not
 * destroyed are destroyed. The settle helpers step the main looper until a condition holds, or
 * until every running request of HttpUtils' client has finished. The login helpers fill in and
 * submit LoginActivity the way a user would.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.Backend;
import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.http.HttpUtils;

/** Starts the backend stand-in, launches activities as the system would, and waits for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    /**
     * Every controller that launch made, for teardown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void destroyActivities() {
        // Work still queued on the main looper runs before the activities go down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void settle(BooleanSupplier done) {
        // The ten-second limit is real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // Real sleep lets background threads, such as HTTP calls, move on between turns of
                // the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until every request that HttpUtils sent has been answered and handled. */
    protected static void settleRequests() throws Exception {
        // The client is read from HttpUtils' private field, so that its dispatcher can be asked
        // about running calls.
        OkHttpClient client = (OkHttpClient) field(HttpUtils.getInstance(), "mOkHttpClient");
        settle(() -> client.dispatcher().runningCallsCount() == 0);
        // One more turn of the looper runs whatever the last answer posted to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class, not those it inherits.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per turn of the looper). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, once one is; the system's permission request is passed over. */
    protected Intent nextStarted() {
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each skipped permission request waits again for the next intent.
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? nextStarted() : intent;
    }

    /** Logs in through LoginActivity as the user would. */
    protected LoginActivity login(String phone, String password) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // login_ck is clicked before login_tv, which sends the form.
        activity.findViewById(R.id.login_ck).performClick();
        activity.findViewById(R.id.login_tv).performClick();
        return activity;
    }

    protected void loginAndWait() {
        LoginActivity activity = login("13800000000", "123456");
        // The login screen finishing is taken as the sign that the answer was handled.
        settle(activity::isFinishing);
        // Clears what login started, so later calls to nextStarted see only intents from the test
        // itself.
        shadowOf(app).clearNextStartedActivities();
        // Login must also have left isLogin set to "1" in Hawk.
        if (!"1".equals(Hawk.get("isLogin"))) fail("not logged in");
    }
}
