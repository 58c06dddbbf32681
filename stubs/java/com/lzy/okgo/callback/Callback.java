/*
 * Stand-in for OkGo's callback (see com.lzy.okgo.OkGo): convertResponse runs on OkHttp's thread,
 * the others on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class Callback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
