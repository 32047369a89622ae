/*
 * Entry point that starts networking by handing the application to HttpManager.init.
 */
package com.melsatia.devlib.network;

import android.app.Application;

public class NetworkInterface {
    public static void init(Application application) {
        HttpManager.init(application);
    }
}
