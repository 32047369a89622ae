/*
 * Keeps the running Application in a static field for getInstance. On start it sets up the library
 * delegate, the image loader and JPush push messaging, in that order. isNetworkConnected asks the
 * connectivity service whether an active network is connected.
 */
package com.lanrazo.jobtool;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsatia.devlib.ZXApplicationDelegate;

import cn.jpush.android.api.JPushInterface;
import com.melsatia.devlib.image.ImageConfig;
import com.melsatia.devlib.image.ImageModelInterface;

/**
 * Forwards onCreate to ZXApplicationDelegate after the framework's own setup.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls, so getInstance already returns this while they run.
        mInstance = this;
        ZXApplicationDelegate.onCreate(this);
        // The screens also load images through Universal Image Loader directly.
        ImageModelInterface.init(this, ImageConfig.MODE_UNIVERSE);
        JPushInterface.init(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which is reported as not connected.
        return info != null && info.isConnected();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
