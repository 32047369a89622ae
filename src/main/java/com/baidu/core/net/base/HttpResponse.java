/*
 * Built only through success or error. isSuccess tests just whether error is set, so a success
 * carrying a null result still counts as a success.
 */
package com.baidu.core.net.base;

import com.android.volley.VolleyError;

/**
 * The outcome of one HttpRequest: the parsed result, or the error that stopped it.
 */
public class HttpResponse<T> {
    public T result;
    public VolleyError error;

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Raw types let the caller pass the String reply, which is stored unchecked as T.
     */
    public static HttpResponse success(HttpRequest request, Object result) {
        HttpResponse response = new HttpResponse();
        response.result = result;
        return response;
    }

    public static HttpResponse error(HttpRequest request, VolleyError error) {
        HttpResponse response = new HttpResponse();
        response.error = error;
        return response;
    }

    public interface Listener<T> {
        void onResponse(HttpResponse<T> response);
    }
}
