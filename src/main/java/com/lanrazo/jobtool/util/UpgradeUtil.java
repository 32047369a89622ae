package com.lanrazo.jobtool.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.explore.model.Version;
import com.lanrazo.jobtool.network.CommonHttpRequest;

/**
 * The installed version, and the offer to download a newer one that the backend names.
 */
public class UpgradeUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether version a is newer than b, comparing their dot-separated numbers in turn. */
    static boolean isNewer(String a, String b) {
        String[] aParts = a.split("\\."), bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            int aPart = i < aParts.length ? Integer.parseInt(aParts[i].trim()) : 0;
            int bPart = i < bParts.length ? Integer.parseInt(bParts[i].trim()) : 0;
            if (aPart != bPart) {
                return aPart > bPart;
            }
        }
        return false;
    }

    public static void chekedVersion(final Activity activity) {
        CommonHttpRequest<Version> request = new CommonHttpRequest<Version>(Version.class, new HttpResponse.Listener<Version>() {
            @Override
            public void onResponse(HttpResponse<Version> response) {
                final Version newest = response.result;
                if (!response.isSuccess() || newest == null || activity.isFinishing()
                        || !isNewer(newest.version, getVersionName(activity))) {
                    return;
                }
                new AlertDialog.Builder(activity).setTitle("发现新版本")
                        .setMessage("新版本 " + newest.version + " 已发布，是否下载？")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.appurl)));
                            }
                        }).setNegativeButton("以后再说", null).show();
            }
        });
        request.setAddress("/Version/get_newest");
        request.send();
    }
}
