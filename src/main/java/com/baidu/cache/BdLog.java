/*
 * Writes error messages to the Android log under one fixed tag; a null message is logged as the
 * text null.
 */
package com.baidu.cache;

import android.util.Log;

public class BdLog {
    private static final String TAG = "BdLog";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
