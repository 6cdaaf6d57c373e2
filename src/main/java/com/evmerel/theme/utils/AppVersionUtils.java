/*
 * Reads this app's version code and version name from the package manager for the theme package
 * and keeps each in a static field, so later calls skip the lookup. The second overload looks up
 * any named package through a given Context and does not cache. A failed lookup is logged and
 * leaves the cached field as it was, so the call returns the previous value and the lookup runs
 * again on the next call.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.common.ThemeConstants;

public abstract class AppVersionUtils {
    /**
     * Empty means not yet read; getAppVersion treats an empty value as a cache miss.
     */
    public static String cachedVersionName = "";
    /**
     * Zero or less means not yet read, so a package whose real versionCode is 0 is looked up on
     * every call.
     */
    public static int cachedVersionCode;

    public static int getAppVersionCode() {
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        } else {
            try {
                String packageName = ThemeConstants.getThemePackageName();
                PackageManager pm = ApplicationHolder.getInstance().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                cachedVersionCode = pi.versionCode;
            } catch (Exception e) {
                ThemeLog.e("VersionUtils", e.getMessage());
            }
            return cachedVersionCode;
        }
    }

    /**
     * Returns -1 for an empty package name or when the lookup throws, for example when the package
     * is not installed.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                return pi.versionCode;
            } catch (Exception e) {
                ThemeLog.e("VersionUtils", "getAppVersion exception", e);
            }
        }

        return -1;
    }

    public static String getAppVersion() {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        } else {
            try {
                String packageName = ThemeConstants.getThemePackageName();
                PackageManager pm = ApplicationHolder.getInstance().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                // A null versionName counts as empty in the check above, so the lookup repeats on
                // the next call.
                cachedVersionName = pi.versionName;
            } catch (Exception e) {
                ThemeLog.e("VersionUtils", e.getMessage());
            }
            return cachedVersionName;
        }
    }
}
