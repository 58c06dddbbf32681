/*
 * Keeps one shared OkHttp client that sends query-string GETs, signed JSON POSTs and multipart
 * image uploads to BASE_URL. Each of these builds a Request and hands it to requestNetWork, which
 * runs it off the main thread and passes the outcome to a CallBack on the main thread through a
 * Handler. POST also writes the per-call timestamp and sign into shared fields before it builds
 * the body. OkGoFiles takes a separate path: it sends files through OkGo and reports straight to
 * its StringCallback.
 */
package yh.xx.chessmaster.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import yh.xx.chessmaster.activity.LoginActivity;
import yh.xx.chessmaster.application.MyApplication;
import yh.xx.chessmaster.utils.LogUtil;
import yh.xx.chessmaster.utils.ToastUtils;
import yh.xx.chessmaster.utils.Utils;

public class HttpUtils {
    /**
     * Created lazily by getInstance(), which checks for null both outside and inside the class
     * lock, so only the first callers have to synchronize.
     */
    private static HttpUtils instance;
    private OkHttpClient mOkHttpClient;
    private Handler mHandler;
    /**
     * Read from the system property chessmaster.baseUrl, falling back to the built-in default;
     * every request path is appended to it.
     */
    public static final String BASE_URL = System.getProperty("chessmaster.baseUrl", "https://api.backend.example");
    /**
     * These are the state values passed to CallBack.onCallback: 1 for success and 0 for any kind
     * of failure.
     */
    public static final int REQUEST_SUCCEED_CODE = 1;
    public static final int REQUEST_FAIL_CODE = 0;
    /**
     * Overwritten by each POST; they are fields of the shared instance, not locals.
     */
    private Long timestamp;
    private String md5;

    private HttpUtils() {
        // The 30-second connect, read and write timeouts apply to every request made through this
        // client. The Handler below is bound to the main looper, so each callback posted through
        // it runs on the UI thread.
        mOkHttpClient = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
        /*初始化handler*/
        mHandler = new Handler(Looper.getMainLooper());
    }

    /*单例模式，获取对象*/
    public static HttpUtils getInstance() {
        if (null == instance) {
            synchronized (HttpUtils.class) {
                if (null == instance) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * get网络请求
     */
    public void GET(String url, Map<String, String> params, CallBack callBack) {
        // GET sends no AuthorizeCode header, unlike POST; params go into the query string, and
        // null params add nothing to the URL.
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json; charset=utf-8");
        Request request = builder.url(BASE_URL + url + serializationUrl(params))
                .get()
                .build();
        requestNetWork(request, callBack);
        if (null == params) {
            LogUtil.e("Http发起GET请求" + "\n 请求URL=   " + request.url() + "\n 请求参数=  " + "无");
        } else {
            LogUtil.e("Http发起GET请求" + "\n 请求URL=   " + request.url() + "\n 请求参数 = " + params.toString());
        }
    }

    /**
     * post网络请求
     */
    public void POST(String url, Map<String, Object> params, CallBack callBack) {
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json; charset=utf-8");
        if (Hawk.contains("loginToken"))
            builder.addHeader("AuthorizeCode", Hawk.get("loginToken"));
        String reqUrl = BASE_URL + url;
        // sign is the MD5 of appKey, timestamp, appSecretKey, str and UUID joined in that order;
        // appSecretKey enters only the hash and is not added to the body, while the timestamp sent
        // is the same one that was hashed.
        timestamp = System.currentTimeMillis();
        try {
            md5 = Utils.getMD5(MyApplication.appKey + timestamp + MyApplication.appSecretKey + MyApplication.str + MyApplication.UUID);
        } catch (Exception e) {
            // If hashing throws, md5 keeps the value from the previous call, or null on the first
            // call, and the request is still sent.
            e.printStackTrace();
        }
        // These keys are written into the caller's map and overwrite any entries with the same
        // names, so the map stays changed after POST returns.
        params.put("appKey", MyApplication.appKey);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("str", MyApplication.str);
        params.put("uuid", MyApplication.UUID);
        params.put("sign", md5);
        params.put("version", Utils.getVersionCode(MyApplication.getInstance()));
        params.put("channel", "vivo_channel");
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        LogUtil.e("Http发起POST请求" + "\n 请求参数 ====" + jsonStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Request request = builder.url(reqUrl).post(requestBody).build();
        requestNetWork(request, callBack);
        LogUtil.e("Http发起POST请求" + "\n 请求URL=   " + request.url() + "\n 请求参数=  " + params.toString());
    }

    /**
     * 使用OkHttp上传图片
     */
    public void uploadImage(String url, String path, String identity, CallBack callBack) {
        Log.d("imagePath", path);
        File file = new File(path);
        // The file is sent as image/png whatever its real type, under the form field imagePath
        // with the full path as its filename, next to an id field holding identity; no token
        // header or signing fields are added.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", identity)
                .addFormDataPart("imagePath", path, fileBody)
                .build();
        String reqUrl = BASE_URL + url;
        Request request = new Request.Builder()
                .url(reqUrl)
                .post(multipartBody)
                .build();
        requestNetWork(request, callBack);
    }

    /**
     * 拼接Url
     */
    private String serializationUrl(Map<String, String> map) {
        // For example, {a=1, b=2} gives "?a=1&b=2"; each value is URL-encoded. Cutting the last
        // character removes the trailing "&". An empty map gives "", because only the "?" is cut.
        String url = "";
        if (null != map) {
            StringBuilder stringBuffer = new StringBuilder("");
            stringBuffer.append("?");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                stringBuffer.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
            int length = stringBuffer.length();
            url = stringBuffer.substring(0, length - 1);
        }
        return url;
    }

    /**
     * 执行网络请求
     */
    private void requestNetWork(final Request request, final CallBack callBack) {
        // enqueue runs the call on OkHttp's own threads, so both callbacks below post to mHandler
        // before they touch the CallBack or show anything.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // Network errors, timeouts and cancellations end here and are reported with the
            // exception message and a null result.
            @Override
            public void onFailure(Call call, final IOException e) {
                /*请求失败返回照样需要在主线程*/
                mHandler.post(() -> callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // A 2xx response is checked again by the body's resCode: 200 means success, 401
                // means log in again, and anything else is a failure carrying errorMsg. A body that
                // can't be read or isn't that envelope is a failure too.
                if (response.isSuccessful()) {
                    try {
                        final ResponseBody responseBody = response.body();
                        String json = null;
                        try {
                            // The body can be read only once; a read error is reported as a
                            // failure and nothing further is parsed.
                            json = responseBody.string();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            mHandler.post(() -> callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, e1.getMessage(), null));
                            return;
                        }
                        LogUtil.e("\n Http请求URL= " + request.url() + "\n Http请求成功返回=  " + json);
                        // Text that is not JSON, or a missing resCode, throws JSONException, and
                        // the outer catch turns that into a failure callback.
                        final JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getInt("resCode") == 200) {
                            mHandler.post(() -> {
                                try {
                                    // msg is resStatus and resultObj is the raw data value, which
                                    // can be a JSONObject, a JSONArray or a primitive; a missing
                                    // resStatus or data key turns this into a failure.
                                    callBack.onCallback(HttpUtils.REQUEST_SUCCEED_CODE, jsonObject.getString("resStatus"), jsonObject.get("data"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, e.getMessage(), null);
                                }
                            });
                        } else if (jsonObject.getInt("resCode") == 401) {
                            // On 401 no CallBack is invoked; LoginActivity is started from the
                            // application context, which needs FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getInstance().startActivity(intent);
                        } else {
                            mHandler.post(() -> {
                                try {
                                    callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, jsonObject.getString("errorMsg"), null);
                                    // response.message() is the HTTP reason phrase, not the body's
                                    // errorMsg.
                                    LogUtil.e("Http" + "\nHttp请求URL= " + request.url() + "\nHttp请求失败信息返回=  " + response.message());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, e.getMessage(), null);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.post(() -> callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, e.getMessage(), null));
                    }
                } else {
                    // Non-2xx status: a centered toast is shown and the HTTP reason phrase is
                    // passed on as msg. The unread body is closed to free the connection.
                    response.close();
                    Log.e("Http", "\nHttp请求URL= " + request.url() + "\nHttp请求失败信息返回=  " + response.message());
                    // The toast is shown on the main thread, right before the failure callback.
                    mHandler.post(() -> {
                        //服务器异常
                        ToastUtils.showCenter("服务器异常");
                        callBack.onCallback(HttpUtils.REQUEST_FAIL_CODE, response.message(), null);
                    });
                }
            }
        });
    }
    //请求结果回调
    public interface CallBack {
        /**
         * state is REQUEST_SUCCEED_CODE or REQUEST_FAIL_CODE; msg is resStatus, errorMsg, an
         * exception message or the HTTP reason phrase; resultObj is the body's data on success and
         * null otherwise; each call is made on the main thread.
         */
        void onCallback(int state, String msg, Object resultObj);
    }
    /**
     * okgo上传单文件或多文件
     * */
    public void OkGoFiles(Context context, String url, List<File> files, StringCallback callback) {
        // The files go as multipart parts under the key file, with the AuthorizeCode header taken
        // from Hawk and none of the signing fields; tagging the request with context lets OkGo
        // cancel it by that tag.
        OkGo.<String>post(BASE_URL + url)
                .tag(context)
                .headers("AuthorizeCode",Hawk.get("loginToken"))
                .addFileParams("file",files)
                .execute(callback);
    }
}
