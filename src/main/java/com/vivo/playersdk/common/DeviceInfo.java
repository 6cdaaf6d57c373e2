/*
 * Caches screen metrics, a system product-version property and the app's version code and name in
 * static fields, all filled by one call to init with a non-null context.
 */
package com.vivo.playersdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.dalletec.FontSizeLimitUtils;

public final class DeviceInfo {
    private static int screenWidth;
    private static int screenHeight;
    private static float screenDensity;
    private static String productVersion;
    private static String productRegion;
    private static String productBuild;
    /**
     * Defaults kept when the package lookup fails or returns no info.
     */
    private static int versionCode = -1;
    private static String versionName = "0";

    public static void init(Context context) {
        Resources resources = context.getResources();
        try {
            screenWidth = resources.getDisplayMetrics().widthPixels;
            screenHeight = resources.getDisplayMetrics().heightPixels;
            screenDensity = resources.getDisplayMetrics().density;
        } catch (Exception e) {
            // Falls back to 720 by 1080 pixels at density 2.0 when the metrics cannot be read.
            LogEx.e("DeviceInfo", "get Resource is null or getDisplaymetrics is null");
            screenWidth = 720;
            screenHeight = 1080;
            screenDensity = 2.0f;
        }
        String str = FontSizeLimitUtils.getSystemProperty("ro.vivo.product.version");
        if (str != null) {
            productVersion = str;
            try {
                // The property is split on underscores into region (first part) and build (third
                // part); with only two parts, as in A_B, region is set and the index error leaves
                // productBuild unchanged.
                String[] split = str.split("_");
                productRegion = split[0];
                productBuild = split[2];
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e3) {
                e3.printStackTrace();
            }
        }
    }
}
