package com.vivo.ad.overseas;

import android.content.Context;
import android.text.TextUtils;

// Stands in for com.vivo.ad.overseas.PackageUtils of the vendor SDK, which the build lacks:
// whether a package is installed, asked of PackageManager.
public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
