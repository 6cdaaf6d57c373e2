package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Stands in for com.vivo.adsdk.common.util.PackageUtils of the vendor SDK, which the build lacks.
public class PackageUtils {
    /** Version code of an installed package; -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Opens the URL in whatever app handles it. */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            android.util.Log.w("PackageUtils", "openUrl failed: " + e.getMessage());
        }
    }
}
