/*
 * Callback interface that takes a typed HttpResponse through its single method.
 */
package com.melsatia.devlib.network;

public interface HttpResponseListener<T> {
    void onResponse(HttpResponse<T> response);
}
