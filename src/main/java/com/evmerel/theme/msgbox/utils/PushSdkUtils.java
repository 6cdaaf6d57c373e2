/*
 * Helpers that read a string from the app's manifest metadata and decide whether a given system
 * package is installed at a high enough version, caching that decision in shared preferences.
 */
package com.evmerel.theme.msgbox.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evmerel.theme.utils.SharedPrefUtils;

public class PushSdkUtils {
    private static final String SUPPORT_SP = "support_push";
    public static final String TAG = "PushSdkUtils";

    public static String getMetaValue(Context context, String key) {
        String value = null;
        if (context == null || key == null) {
            return null;
        }
        try {
            // 128 is PackageManager.GET_META_DATA, without which metaData is not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return value;
    }

    public static boolean isSupportSystemPushSDK(Context context) {
        try {
            // -1 means nothing is cached yet; once 1 or 0 is stored, the package is never looked
            // up again.
            int intSPValue = SharedPrefUtils.getIntSPValue(SUPPORT_SP, -1);
            if (intSPValue != -1) {
                return intSPValue == 1;
            } else if (context.getPackageManager().getPackageInfo("com.vivo.abe", 0).versionCode >= 1000) {
                SharedPrefUtils.putIntSPValue(SUPPORT_SP, 1);
                return true;
            } else {
                SharedPrefUtils.putIntSPValue(SUPPORT_SP, 0);
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
