package com.lanrazo.jobtool.trainer;

import android.app.Application;

import com.melsatia.devlib.ZXApplicationDelegate;

/**
 * Forwards onCreate to ZXApplicationDelegate after the framework's own setup.
 */
public class JobtoolApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ZXApplicationDelegate.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
