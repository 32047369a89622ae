/*
 * Stores the Application in a static field and then starts the image and network modules. Call
 * onCreate before getApplication, which returns null until then. A null config makes the image
 * module use its init overload without a mode; a non-null config passes its mImageMode.
 */
package com.melsatia.devlib;

import android.app.Application;

import com.melsatia.devlib.image.ImageModelInterface;
import com.melsatia.devlib.network.NetworkInterface;

public class ZXApplicationDelegate {
    public static Application mApplication;

    public static Application getApplication() {
        return mApplication;
    }

    public static void onCreate(Application application) {
        onCreate(application, null);
    }

    public static void onCreate(Application application, ZXApplicationConfig config) {
        mApplication = application;
        if (config != null) {
            ImageModelInterface.init(mApplication, config.mImageMode);
        } else {
            ImageModelInterface.init(mApplication);
        }
        NetworkInterface.init(mApplication);

    }


}
