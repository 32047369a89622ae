package com.melsatia.devlib.network;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that every BaseHttpRequest is sent through; requests are cancelled by
 * the tag of the screen that sent them.
 */
public class HttpManager {
    private static RequestQueue mQueue;

    public static void init(Application application) {
        mQueue = Volley.newRequestQueue(application);
    }

    public static void add(Request<?> request) {
        mQueue.add(request);
    }

    public static void cancel(int tag) {
        if (mQueue != null) {
            mQueue.cancelAll(tag);
        }
    }
}
