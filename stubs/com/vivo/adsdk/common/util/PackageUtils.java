package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.PackageUtils of the vendor SDK, which the build lacks.
public class PackageUtils {
    public static boolean getVersionCode(boolean p0, String p1) { return false; }
    public static void openUrl(boolean p0, String p1) {}
}
