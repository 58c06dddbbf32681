/* Stand-in for OkGo's Response (see com.lzy.okgo.OkGo): the converted body, none on a failure. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
