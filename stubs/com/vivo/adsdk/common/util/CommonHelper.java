/*
 * Package queries go to PackageManager and turn any failure or missing input into 0, null or
 * false, while both openAppStore overloads do nothing and isSDKError always returns false.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.CommonHelper of the vendor SDK, which the build lacks:
// package lookups through PackageManager; the app store jump of an ad stays a plain stand-in.
public class CommonHelper {
    private static final String GAME_CENTER_PACKAGE = "com.vivo.game";

    public static void openAppStore(Context context, ADModel adModel, boolean fromButton) {}

    public static void openAppStore(Context context, Object packageName, Object encryptParam, Object thirdParam,
            String appId, boolean fromButton, Object callback, Object installReferrer) {}

    public static boolean isSDKError() { return false; }

    public static int getGameCenterVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GAME_CENTER_PACKAGE, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void openAppSafely(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            VADLog.e("CommonHelper", "openAppSafely failed: " + e.getMessage());
        }
    }

    public static String getAppName(Object context, String packageName) {
        if (!(context instanceof Context) || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager pm = ((Context) context).getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, Object packageName) {
        if (context == null || packageName == null || TextUtils.isEmpty(packageName.toString())) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName.toString(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
