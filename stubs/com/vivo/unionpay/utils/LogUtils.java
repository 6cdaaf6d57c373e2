package com.vivo.unionpay.utils;

// Stands in for com.vivo.unionpay.utils.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void error(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void info(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void debug(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
}
