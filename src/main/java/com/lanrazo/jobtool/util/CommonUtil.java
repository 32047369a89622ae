/*
 * Static helpers: a mobile-number check, the screen size in pixels, the current network kind, and
 * showing the keyboard for a field after a short delay.
 */
package com.lanrazo.jobtool.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melsatia.devlib.ZXApplicationDelegate;

import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * A 1, then a digit from 3 to 9, then nine more digits, 11 in all. For example 13812345678
     * matches, while 12812345678 and 1381234567 do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public enum NetTpyeEnmu {
        NONE, WIFI, WAP, NET
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobileNumber(String number) {
        // Null gives false rather than an exception.
        return number != null && MOBILE.matcher(number).matches();
    }

    public static int getEquipmentWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getEquipmentHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * WIFI, a mobile network through a WAP gateway or directly, or NONE.
     */
    public static NetTpyeEnmu getNetType() {
        // Uses the application context, so no caller context is needed.
        ConnectivityManager manager = (ConnectivityManager) ZXApplicationDelegate.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetTpyeEnmu.NONE;
        }
        // Any connected type other than Wi-Fi falls through to the WAP or NET check.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetTpyeEnmu.WIFI;
        }
        // For mobile data, the extra info is usually the APN name. A name containing "wap" in any
        // case gives WAP, and one that is missing or otherwise gives NET.
        String extra = info.getExtraInfo();
        return extra != null && extra.toLowerCase().contains("wap") ? NetTpyeEnmu.WAP : NetTpyeEnmu.NET;
    }

    public static void showSoftKeyPadDelay(final Activity activity, final EditText editText) {
        // Waits 300 ms before focusing and asking for the keyboard. SHOW_IMPLICIT is a request
        // that the input method may decline.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }
}
