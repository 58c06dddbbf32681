/*
 * Follows the start screen from first launch: the agreement dialog, storage permission, the
 * version check with download and install, and the optional splash ad, each ending in the next
 * activity. Tests set Backend fields (versionCode, apkUrl, options, faults) and granted
 * permissions before launching, because StartActivity acts on them during its own start.
 * firstStart launches, answers the agreement dialog and checks that it closed; assertNext reads
 * the next started intent. The Hawk keys isfirst and isad record the agreement answer and the ad
 * flag.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;
import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.activity.StartActivity;
import yh.xx.chessmaster.activity.WebActivity;
import yh.xx.chessmaster.application.StringContent;

public class StartFlowTest extends AppTestCase {
    /**
     * Both storage permissions, in the order the denied result is reported below.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A first start up to the agreement dialog's answer. */
    private StartActivity firstStart(int answer) {
        StartActivity activity = launch(StartActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
        assertFalse(dialog.isShowing());
        return activity;
    }

    private void assertNext(Class<? extends Activity> type) {
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstStartAgreedReachesLogin() {
        // The permissions are granted beforehand, so no request is needed and the flow goes
        // straight on to login.
        shadowOf(app).grantPermissions(STORAGE);
        StartActivity activity = firstStart(R.id.tongyi);
        assertNext(LoginActivity.class);
        assertEquals("1", Hawk.get("isfirst"));
        assertEquals("0", Hawk.get("isad"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenWebPages() {
        launch(StartActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yinsizhengce).performClick();
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(StringContent.YINSI_URL, intent.getStringExtra("url"));
        dialog.findViewById(R.id.yonghuxieyi).performClick();
        assertEquals("用户协议", nextStarted().getStringExtra("title"));
        // The link taps open WebActivity but must leave the agreement dialog showing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void disagreeToastsAndGoesOn() {
        firstStart(R.id.butongyi);
        assertEquals("拒绝权限部分功能将无法使用", ShadowToast.getTextOfLatestToast());
        assertNext(LoginActivity.class);
        // Refusing still goes on to login, but records isfirst as "0".
        assertEquals("0", Hawk.get("isfirst"));
    }

    @Test
    public void deniedStorageSkipsTheVersionCheck() {
        // versionCode 2 makes the backend offer an update. The permission result is delivered by
        // hand with request code 10000 and both permissions denied, and the flow must then reach
        // login with no update dialog showing.
        Backend.versionCode = 2;
        StartActivity activity = firstStart(R.id.tongyi);
        settle(() -> shadowOf(activity).getLastRequestedPermission() != null);
        activity.onRequestPermissionsResult(10000, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNext(LoginActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        Backend.versionCode = 2;
        shadowOf(app).grantPermissions(STORAGE);
        StartActivity activity = firstStart(R.id.tongyi);
        // The update dialog only appears after the version answer arrives, so the test waits for
        // its tvSure button.
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSure) != null);
        Dialog ver = ShadowDialog.getLatestDialog();
        assertEquals("版本升级", ((TextView) ver.findViewById(R.id.tv_yi)).getText().toString());
        // Pressing tvSure downloads the apk and asks for the unknown-sources setting. The progress
        // text already reads 100% by the time that intent is seen.
        ver.findViewById(R.id.tvSure).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("100%", ((TextView) ver.findViewById(R.id.progress_text)).getText().toString());
        // Returning RESULT_OK from the settings screen leads to an install intent for the
        // downloaded apk through the file provider. The saved file must be 204800 bytes long.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://yh.xx.chessmaster.fileProvider/files/download/installApp.apk", install.getData().toString());
        assertEquals(204800, activity.getExternalFilesDir("download").toPath().resolve("installApp.apk").toFile().length());
    }

    @Test
    public void failedDownloadOffersRetry() {
        Backend.versionCode = 2;
        // This path has no file on the backend, so the download fails, toasts, and the button
        // turns into a retry.
        Backend.apkUrl = "/download/missing.apk";
        shadowOf(app).grantPermissions(STORAGE);
        firstStart(R.id.tongyi);
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSure) != null);
        TextView sure = ShadowDialog.getLatestDialog().findViewById(R.id.tvSure);
        sure.performClick();
        settle(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重试", sure.getText().toString());
    }

    @Test
    public void enabledAdGoesOnAfterAdover() {
        // With ENABLE_AD at "1", isad becomes "1" and one view goes into splash_container. No
        // activity starts until the clock advances two seconds.
        Backend.options.put("ENABLE_AD", "1");
        shadowOf(app).grantPermissions(STORAGE);
        StartActivity activity = firstStart(R.id.tongyi);
        FrameLayout container = activity.findViewById(R.id.splash_container);
        settle(() -> container.getChildCount() == 1);
        assertEquals("1", Hawk.get("isad"));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNext(LoginActivity.class);
    }

    @Test
    public void failedOptionsGoOnWithoutTheAd() {
        // A failing options call still reaches login and toasts the server's errorMsg.
        Backend.faults.put("/api/app/options/list", "{\"resCode\":500,\"errorMsg\":\"服务器繁忙\"}");
        shadowOf(app).grantPermissions(STORAGE);
        firstStart(R.id.tongyi);
        assertNext(LoginActivity.class);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartSkipsTheDialog() {
        // Both flags are set as they would be after an earlier start and login, so no dialog is
        // shown and MainActivity opens directly.
        Hawk.put("isfirst", "1");
        Hawk.put("isLogin", "1");
        launch(StartActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertNext(MainActivity.class);
    }
}
