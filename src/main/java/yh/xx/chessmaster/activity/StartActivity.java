/*
 * Runs the app's startup screen, using Hawk flags to choose between the agreement dialog, device
 * registration, the storage permission request, the version check with APK download and install,
 * and loading server options. initView branches on "isfirst". zhuceshebei registers the device and
 * then asks for permissions or leaves. A granted permission leads to get_Version, which either
 * opens the update dialog or falls through to loadOptions. loadOptions either shows a splash ad
 * and waits for an "adover" EventBus event, or calls GotoActivity. Fields isAllGranted, apkUrl,
 * loadFile and verDialog carry state between these asynchronous callbacks.
 */
package yh.xx.chessmaster.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.application.MyApplication;
import yh.xx.chessmaster.base.BaseActivity;
import yh.xx.chessmaster.bean.TestBean;
import yh.xx.chessmaster.config.AdvertisementExample;
import yh.xx.chessmaster.dialog.AgreementDialog;
import yh.xx.chessmaster.dialog.VerDialog;
import yh.xx.chessmaster.http.HttpUtils;
import yh.xx.chessmaster.utils.LogUtil;
import yh.xx.chessmaster.utils.ToastUtils;
import yh.xx.chessmaster.utils.Utils;

/**
 * Most paths end in GotoActivity, which finishes this screen. The update path instead stays here
 * until the installer is launched.
 */
public class StartActivity extends BaseActivity {

    private FrameLayout frameLayout;
    /**
     * Starts true and is only ever set to false, in onRequestPermissionsResult. Nothing resets it,
     * so one denial holds for the rest of this activity's life.
     */
    boolean isAllGranted = true;//权限是否都允许
    private AgreementDialog dialog;
    private VerDialog verDialog;
    /**
     * Set from the update response just before showUpdataDialog; downLoadApk reads it when the
     * user confirms.
     */
    private String apkUrl;
    /**
     * Holds the downloaded APK so onActivityResult can install it after the user returns from the
     * unknown-sources settings screen.
     */
    private File loadFile;

    @Override
    public int initLayout() {
        return R.layout.activity_startup;


    }

    @Override
    public void initData() {
        frameLayout = findViewById(R.id.splash_container);
    }

    @Override
    public void initView() {

        // Paired with the unregister in onDestroy. Without it, onMessageEvent never receives the
        // "adover" string that moves on from the splash ad.
        EventBus.getDefault().register(this);

        // "isfirst" is absent until a registration succeeds. zhuceshebei then stores "1" (agreed)
        // or "0" (refused).
        if (Hawk.contains("isfirst")) {
            if (Hawk.get("isfirst").equals("1")) {
                MyApplication.setUUID(Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));

                if (!isAllGranted) {
                    requestMyPermissions();
                }

                if (Hawk.get("isfirst").equals("1")) {
                    loadOptions();
                } else {

                    GotoActivity();
                }
            } else {
                // Refused earlier: a logged-in user is registered again with 1, which on success
                // rewrites "isfirst" to "1". Anyone else goes straight on.
                if (Hawk.contains("isLogin") && Hawk.get("isLogin").equals("1")) {
                    zhuceshebei(1);
                } else {
                    GotoActivity();
                }
            }
        } else {

            // No registration stored yet. The dialog's callback passes 1 for agree, and anything
            // else counts as refusal.
            dialog = new AgreementDialog(StartActivity.this);
            dialog.show();
            dialog.setAgreementCallBack(new AgreementDialog.AgreementCallBack() {
                @Override
                public void tongyi(int zt) {
                    dialog.dismiss();
                    if (zt == 1) {
                        zhuceshebei(1);
                    } else {
                        ToastUtils.showCenter("拒绝权限部分功能将无法使用");
                        zhuceshebei(0);
                    }

                }
            });
        }
    }

    /**
     * i is 1 for agreed and 0 for refused; it is persisted as "isfirst" only when the server
     * reports success. On failure a toast is shown, nothing is stored and this screen stays open.
     */
    private void zhuceshebei(int i) {
        if (i == 1) {
            MyApplication.setUUID(Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));
        }
        Map params = new HashMap();
        // Version code sent as a string, e.g. 25 becomes "25".
        params.put("appVersionCode", "" + Utils.getVersionCode(MyApplication.getInstance()));
        params.put("channelCode", "vivo_channel");
        HttpUtils.getInstance().POST("/api/app/regist/registDevice", params, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object response) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    Hawk.put("isfirst", i + "");
                    if (i == 1) {
                        if (isAllGranted) {
                            requestMyPermissions();
                        }
                    } else {
                        GotoActivity();
                    }
                } else {
                    ToastUtils.showCenter(msg);
                }
            }
        });
    }

    /**
     * If both storage permissions are already held, it skips the system dialog and goes directly
     * to get_Version. Otherwise the answer arrives in onRequestPermissionsResult under code 10000.
     */
    private void requestMyPermissions() {/*请求运行权限部分*/
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (Utils.checkPermissionAllGranted(permissions, this)) {
            get_Version();
        } else {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    10000);
        }
    }


    /**
     * Sends the installed version code and compares it with the server's versionCode. For example,
     * installed 5 and server 6 opens the update dialog, while server 5 (or 4) continues with
     * loadOptions. A parse error only prints the stack trace, and a failed request only shows a
     * toast.
     */
    private void get_Version() {
        int currentCode = Utils.getVersionCode(StartActivity.this);
        Map params = new HashMap();
        params.put("versionCode", currentCode + "");
        HttpUtils.getInstance().POST("/api/app/version/update", params, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object response) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int versionCode = jsonObject.getInt("versionCode");

                        if (versionCode > currentCode) {
                            apkUrl = jsonObject.getString("apkUrl");
                            showUpdataDialog();
                        } else {
                            loadOptions();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtils.showCenter(msg);
                }
            }
        });
    }

    /**
     * Starts the third-party SDKs and Umeng analytics first, then fetches the option list that
     * decides whether a splash ad is shown.
     */
    private void loadOptions() {
        MyApplication.getInstance().ThreePartyInitialization();

        UMConfigure.init(MyApplication.getInstance(), UMConfigure.DEVICE_TYPE_PHONE, "vivo_channel");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


        Map params = new HashMap();
        HttpUtils.getInstance().POST("/api/app/options/list", params, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object response) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.toString());
                        Gson gson = new GsonBuilder().create();
                        // The TypeToken keeps the generic List<TestBean> type so Gson builds
                        // TestBean items, not maps.
                        List<TestBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<TestBean>>() {
                        }.getType());

                        for (int i = 0; i < list.size(); i++) {
                            // The first entry with ENABLE_AD set to "1" wins. The return skips
                            // both the "0" write and GotoActivity, so navigation then waits for
                            // "adover".
                            if (list.get(i).getOptionKey().equals("ENABLE_AD") && list.get(i).getOptionValue().equals("1")) {

                                AdvertisementExample.getInstance().OpenScreen("YOUR_SPLASH_AD_CODE_ID", frameLayout, StartActivity.this);
                                Hawk.put("isad", "1");
                                return;

                            }

                        }
                        // Reached when no option enables the ad, including an empty list.
                        Hawk.put("isad", "0");
                        GotoActivity();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Without the options there is no splash ad: the start goes on.
                    ToastUtils.showCenter(msg);
                    Hawk.put("isad", "0");
                    GotoActivity();
                }
            }
        });

    }

    /**
     * Only the confirm callback is wired; confirming starts downLoadApk with the stored apkUrl.
     */
    private void showUpdataDialog() {
        verDialog = new VerDialog(StartActivity.this, "版本升级");
        verDialog.setSureSelectCallback(new VerDialog.SureSelectCallback() {
            @Override
            public void selectSure() {
                downLoadApk();
            }
        });
        verDialog.show();
    }

    //下载apk
    private void downLoadApk() {
        // The request is tagged with this activity so OkGo can address it by tag.
        GetRequest<File> request = OkGo.<File>get(apkUrl).tag(StartActivity.this);
        // Always saves as installApp.apk under the app's external "download" folder, so each
        // download reuses that name.
        request.execute(new FileCallback(getExternalFilesDir("/download/").getPath(), "installApp.apk") {//指定文件保存的文件夹对象以及文件名字
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                verDialog.startProgress();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                verDialog.retryStart();
                ToastUtils.showCenter("下载失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // The fraction 0..1 becomes a whole percent, truncated: 0.425 gives 42.
                int value = (int) (progress.fraction * 100);
                verDialog.setProgressBarValue(value);
            }

            @Override
            public void onSuccess(Response<File> response) {//已经下载好的文件
                loadFile = response.body();
                // From Android O, installing needs the "install unknown apps" grant; older
                // versions count as allowed.
                boolean isPagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getPackageManager().canRequestPackageInstalls() : true;
                if (!isPagePermission) { // Android O 以上需要安装未知应用的权限
                    Uri pageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, pageUri);
                    // Request code 1000 is matched in onActivityResult to resume the install.
                    startActivityForResult(intent, 1000);
                } else {
                    installApk(StartActivity.this, loadFile.getPath());
                }
            }
        });
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type. From Android N a FileProvider content
     * URI is needed, with authority package name + ".fileProvider" and a read grant; older
     * versions take a plain file URI.
     */
    private void installApk(StartActivity context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(StartActivity.this, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the install only when the settings screen returns RESULT_OK for request 1000.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            installApk(StartActivity.this, loadFile.getPath());
        }
    }


    /**
     * Delivered on the main thread. Only the exact string "adover" navigates, and every other
     * String event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String insType) {
        if ("adover".equals(insType)) {
            GotoActivity();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {/*请求运行权限回调*/
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10000 matches requestMyPermissions. A single denied entry flips isAllGranted to
        // false and ends the scan.
        if (requestCode == 10000) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }

            }
            if (isAllGranted) {
                LogUtil.e("权限都授权了");
                get_Version();
                return;
            } else {
                // After a denial the version check is skipped: a registered-and-agreed start still
                // loads options, and any other start goes straight on.
                if (Hawk.get("isfirst").equals("1")) {
                    loadOptions();
                } else {

                    GotoActivity();
                }
            }

        }
    }


    /**
     * isLogin "1" opens MainActivity, and anything else opens LoginActivity. finish removes this
     * screen from the back stack.
     */
    private void GotoActivity() {

        if (Hawk.contains("isLogin") && Hawk.get("isLogin").equals("1")) {
            startActivity(new Intent(this, MainActivity.class));

        } else {
            startActivity(new Intent(this, LoginActivity.class));

        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events never reach a destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
