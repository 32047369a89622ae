package com.melsatia.devlib.network;

import com.android.volley.Request;

/**
 * A request that builds its Volley request when sent; the tag lets HttpManager cancel it with the
 * screen that sent it.
 */
public abstract class BaseHttpRequest {
    private int mTag;

    public void setTag(int tag) {
        mTag = tag;
    }

    public void send() {
        Request<?> request = createRequest();
        request.setTag(mTag);
        HttpManager.add(request);
    }

    protected abstract Request<?> createRequest();
}
