/*
 * Starts activities with an optional Serializable stored under DATA, from a Context, an Activity
 * or a Fragment. Every overload builds its intent through intent().
 */
package com.lanrazo.jobtool.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * Opens a screen with its input under the extra "data", which the screens and pickers read back.
 */
public class ActivityJumpHelper {
    /**
     * The key the target screen uses to read the input back.
     */
    public static final String DATA = "data";

    /**
     * The overloads without data pass null, so the target reads null under DATA.
     */
    private static Intent intent(Context context, Serializable data, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(DATA, data);
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, null, cls);
    }

    public static void startActivity(Context context, Serializable data, Class<?> cls) {
        context.startActivity(intent(context, data, cls));
    }

    /**
     * The fragment's activity supplies the context, so the fragment must be attached.
     */
    public static void startActivity(Fragment fragment, Serializable data, Class<?> cls) {
        fragment.startActivity(intent(fragment.getActivity(), data, cls));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, null, cls, requestCode);
    }

    public static void startActivityForResult(Activity activity, Serializable data, Class<?> cls, int requestCode) {
        activity.startActivityForResult(intent(activity, data, cls), requestCode);
    }

    /**
     * Started from the fragment, so the result goes to the fragment's onActivityResult with
     * requestCode.
     */
    public static void startActivityForResult(Fragment fragment, Serializable data, Class<?> cls, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity(), data, cls), requestCode);
    }
}
