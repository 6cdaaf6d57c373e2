package com.vivo.unionpay.util;

import android.content.Context;

// Stands in for com.vivo.unionpay.util.PackageUtils of the vendor SDK, which the build lacks: a package's
// version name from PackageManager, null when it is not installed.
public class PackageUtils {
    public static String getVersionName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
