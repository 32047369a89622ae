package com.lanrazo.jobtool.util;

import com.melsatia.devlib.ZXApplicationDelegate;

/**
 * Static access to the same preferences file as SharedPreferencesUtil, through the application.
 */
public class SharedPreferenceHelper {
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return SharedPreferencesUtil.GetSharedPreferences(ZXApplicationDelegate.getApplication()).getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        SharedPreferencesUtil.GetSharedPreferences(ZXApplicationDelegate.getApplication()).putString(key, value);
    }
}
