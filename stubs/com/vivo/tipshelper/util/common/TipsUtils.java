package com.vivo.tipshelper.util.common;

import android.content.Context;

// Stands in for com.vivo.tipshelper.util.common.TipsUtils of the vendor SDK, which the build lacks.
public class TipsUtils {
    public static boolean isOverseas() { return false; }
    public static Object helpGuideSupport(Context p0, boolean p1, int p2) { return null; }
    public static Object helpGuideSupportTipsGather(Context p0, boolean p1, int p2) { return null; }
    public static Object tipsGatheringsSupport(Context p0) { return null; }
    public static Object tipsGatheringsSupportInstall(Context p0) { return null; }
    public static Object tipsHelpGuideSupport(Context p0) { return null; }
    public static Object tipsHelpGuideSupportInstall(Context p0) { return null; }
}
