/*
 * Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): url, tag and headers, and execute,
 * which runs the call on OkHttp and reports to the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value adds no header, as OkGo skips it. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.add(key, value);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(Callback<T> callback) {
        okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag)).build();
        OkGo.handler.post(() -> callback.onStart(this));
        OkGo.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures reach onError with no body and no exception, unlike OkGo's Response,
                // which carries the exception, and no onFinish follows.
                OkGo.handler.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T body = callback.convertResponse(response);
                    OkGo.handler.post(() -> callback.onSuccess(new Response<>(body)));
                } catch (Throwable e) {
                    OkGo.handler.post(() -> callback.onError(new Response<>(null)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
