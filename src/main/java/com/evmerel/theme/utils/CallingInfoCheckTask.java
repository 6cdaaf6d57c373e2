/*
 * Runnable that resolves the app behind a calling uid and logs its label under the
 * LaunchTraceUtils tag, prefixed by the launch tag; uid and tag are fixed at construction so run()
 * can be posted and executed later.
 */
package com.evmerel.theme.utils;

import android.content.pm.PackageManager;

import com.evmerel.theme.ApplicationHolder;

public final class CallingInfoCheckTask implements Runnable {
    public final String tag;
    public final int uid;

    public CallingInfoCheckTask(int callingUid, String launchTag) {
        this.uid = callingUid;
        this.tag = launchTag;
    }

    @Override // java.lang.Runnable
    public void run() {
        int callingUid = this.uid;
        String launchTag = this.tag;
        PackageManager packageManager = ApplicationHolder.getInstance().getPackageManager();
        try {
            String[] packageNames = packageManager.getPackagesForUid(callingUid);
            // A uid can map to several packages, so only the first one's label is logged; a null
            // or empty array logs nothing.
            if (packageNames != null && packageNames.length > 0) {
                ThemeLog.nofi("LaunchTraceUtils", launchTag + " checkCallingInfo appName=" + packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageNames[0], 0)).toString());
            }
        } catch (Exception e) {
            // Failures such as NameNotFoundException from getApplicationInfo are logged here
            // rather than escaping run().
            ThemeLog.nofe("LaunchTraceUtils", launchTag + " checkCallingInfo error ", e);
        }
    }
}
