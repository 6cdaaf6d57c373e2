/*
 * Looks up the running app's own ApplicationInfo, with its manifest meta-data, once in the
 * constructor and exposes it through a public field.
 */
package com.vivo.playersdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 封装PackageManager相关能力
 */

public final class AppInfoHolder {
    /**
     * Stays null when the context is null or the lookup throws, so readers must check it.
     */
    public ApplicationInfo applicationInfo;

    public AppInfoHolder(Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
