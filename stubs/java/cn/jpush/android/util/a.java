/*
 * Stand-in for the JPush SDK's internal helpers (not served): whether the app holds a permission.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
