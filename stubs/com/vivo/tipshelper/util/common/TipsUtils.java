/*
 * isOverseas reads a system property, tipsExist asks PackageManager, and every help-guide and
 * gatherings check returns false.
 */
package com.vivo.tipshelper.util.common;

import android.content.Context;

// Stands in for com.vivo.tipshelper.util.common.TipsUtils of the vendor SDK, which the build lacks.
public class TipsUtils {
    public static boolean isOverseas() {
        return "yes".equals(ReflectUtil.getSystemProperties("ro.vivo.product.overseas", "no"));
    }
    public static boolean helpGuideSupport(Context p0, boolean p1, int p2) { return false; }
    public static boolean helpGuideSupportTipsGather(Context p0, boolean p1, int p2) { return false; }
    public static boolean tipsGatheringsSupport(Context p0) { return false; }
    public static boolean tipsGatheringsSupportInstall(Context p0) { return false; }
    public static boolean tipsHelpGuideSupport(Context p0) { return false; }
    public static boolean tipsHelpGuideSupportInstall(Context p0) { return false; }

    /** Whether the Tips app is installed. */
    public static boolean tipsExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.vivo.Tips", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
