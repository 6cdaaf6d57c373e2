package com.vivo.vcodeimpl.config;

import android.content.Context;

// Stands in for com.vivo.vcodeimpl.config.ConfigSwitch of the vendor SDK, which the build lacks.
public class ConfigSwitch {
    public static boolean isModuleEnabled(String p0) { return false; }
    public static boolean isNetMatch(Context p0, String p1, String p2) { return false; }
    public static boolean isSizeFull(int p0) { return false; }
    public static boolean isReportEnabled(ModuleConfig p0) { return false; }
    public static boolean isEnabled() { return false; }
    public static boolean isNetworkMatched(Context p0, String p1, String p2) { return false; }
    public static boolean isSizeReached(int p0) { return false; }
    public static boolean isEnabled(ModuleConfig p0) { return false; }
    public static boolean isEnabled(Context p0, String p1, String p2) { return false; }
    /** The event's sct switch value for the upload; none without a module config. */
    public static String getSct(String p0, String p1) { return null; }
}
