package yh.xx.chessmaster.httputil;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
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

/**
 * Http工具类,定义好请求的头部信息
 */


public class HttpUtils {

    /**
     * Prepended to every path with no separator, so each httpUrl passed in must start with "/".
     */
    public static final String BASE_URL = "https://api.service.example";
    /**
     * Values passed as the code argument of CallBack. Failure covers network errors, non-2xx
     * responses and any body that can't be read, isn't the envelope or whose resCode is not 200.
     */
    public static final int REQUEST_SUCCEED_CODE = 1;
    public static final int REQUEST_FAIL_CODE = 0;

    /**
     * 请求结果回调
     */
    public interface CallBack {
        /**
         * @param code   请求状态码 1=成功 0=失败
         * @param msg    请求返回的信息
         * @param result 服务器端返回的信息
         */
        void onCallback(int code, String msg, Object result);
    }

    private static HttpUtils instance; //单例
    private OkHttpClient mOkHttpClient; //okhttp
    private Handler mHandler; //信息的传递

    private HttpUtils() {
        // Each phase may take up to 30 seconds; a timeout reaches onFailure and becomes
        // REQUEST_FAIL_CODE.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // All callbacks are posted to this main-thread handler, so CallBack always runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());  //保证在主线程中运行
    }

    //获取实例
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * get请求方式
     *
     * @param httpUrl
     * @param params
     * @param callBack
     */
    public void GET(String httpUrl, Map<String, String> params, CallBack callBack) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/json; charset=utf-8"); //添加对应的头部信息

        // An empty or null params adds no query string.
        Request request = builder.url(BASE_URL + httpUrl + serializationUrl(params)).get().build();

        requestNetWork(request, callBack);

        if (params == null) {
            Log.e("请求", "Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求参数=  无");
        } else {
            Log.e("请求", "Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求参数 = " + params.toString());
        }

    }

    /**
     * post请求
     *
     * @param httpUrl  http地址
     * @param params   需要上传的参数
     * @param callBack 结果回调
     */
    public void POST(String httpUrl, Map<String, String> params, CallBack callBack) {
        // params must not be null, because it is dereferenced for the log line after the request
        // has already been enqueued.
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/json; charset=utf-8");
        httpUrl = BASE_URL + httpUrl;
        String strEntity = new JSONObject(params).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        Request request = builder.url(httpUrl).post(body).build();
        requestNetWork(request, callBack);
        Log.e("请求", "Http发起POST请求\n 请求URL=   " + request.url() + "\n 请求参数=  " + params.toString());
    }

    /**
     * 文件上传okhttp
     *
     * @param httpUrl
     * @param imagePath
     * @param id
     * @param callBack
     */
    public void uploadImage(String httpUrl, String imagePath, String id, CallBack callBack) {
        Log.d("imagePath", imagePath);
        File file = new File(imagePath);
        // Sent as image/png whatever the file holds; the form part is named "imagePath" and uses
        // the full path as its filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);  //上传文件的格式
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)  //表单提交数据
                .addFormDataPart("id", id)
                .addFormDataPart("imagePath", imagePath, requestBody)
                .build();
        httpUrl = BASE_URL + httpUrl;
        Request request = new Request.Builder().url(httpUrl).post(multipartBody).build();
        requestNetWork(request, callBack);
    }

    /**
     * 得到完整的url
     */
    private String serializationUrl(Map<String, String> param) {
        // For {a=1, b=2} this builds "?a=1&b=2&" and then drops the last character, giving
        // "?a=1&b=2"; each value is URL-encoded. An empty map leaves just "?", which is trimmed to
        // "". Pair order follows the map's iteration order.
        String address = "";
        if (param != null) {
            StringBuilder sbHttpUrl = new StringBuilder("");
            sbHttpUrl.append("?");
            for (Map.Entry<String, String> entry : param.entrySet()) {
                sbHttpUrl.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
            address = sbHttpUrl.substring(0, sbHttpUrl.length() - 1);
        }
        return address;
    }

    /**
     * @param request  请求内容
     * @param callBack 回调 返回参数
     */
    private void requestNetWork(Request request, final CallBack callBack) {
        // Runs on OkHttp's threads; only the handler posts below touch the caller.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, final IOException e) {
                // e.getMessage() may be null, so msg can be null on failure.
                mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, e.getMessage(), null));  //在主线程中获取错误信息

            }

            //请求返回的数据
            @Override
            public void onResponse(Call call, final Response response) {
                // A non-2xx status skips body parsing (closing the body) and reports the HTTP status
                // message.
                if (response.isSuccessful()) {
                    try {
                        ResponseBody responseBody = response.body();
                        String s = null;
                        try {
                            s = responseBody.string();  //返回数据
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, e.getMessage(), null));
                            return;
                        }
                        Log.e("请求成功返回", "\n Http请求URL= " + request.url() + "\n Http请求成功返回=  " + s);
                        // If the body is not a JSON object or lacks resCode, callBack gets a failure.
                        JSONObject object = new JSONObject(s);
                        //成功返回的数据,获取参数
                        if (object.getInt("resCode") == 200) {
                            // Success requires resCode 200 in the body. msg comes from resStatus
                            // and result is the raw "data" value, which can be any JSON type. If
                            // either key is missing, callBack gets a failure.
                            mHandler.post(() -> {
                                try {
                                    callBack.onCallback(REQUEST_SUCCEED_CODE, object.getString("resStatus"), object.get("data"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onCallback(REQUEST_FAIL_CODE, e.getMessage(), null);
                                }
                            });
                        } else {
                            // Any other resCode is a failure carrying errorMsg, or the JSON
                            // error's message if errorMsg is missing.
                            mHandler.post(() -> {
                                try {
                                    callBack.onCallback(REQUEST_FAIL_CODE, object.getString("errorMsg"), null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onCallback(REQUEST_FAIL_CODE, e.getMessage(), null);
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, e.getMessage(), null));
                    }
                } else {
                    //失败数据返回
                    response.close();
                    Log.e("Http", "\nHttp请求URL= " + request.url() + "\nHttp请求失败信息返回=  " + response.message());
                    mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, response.message(), null));
                }
            }
        });
    }

}
