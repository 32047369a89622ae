package com.lanrazo.jobtool.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host (Robolectric) has no native libraries and no native library folder, so Fresco's
 * SoLoader is left with nothing to set up.
 */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
    }
}
