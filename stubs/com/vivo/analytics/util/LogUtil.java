package com.vivo.analytics.util;

// Stands in for com.vivo.analytics.util.LogUtil of the vendor SDK, which the build lacks.
public class LogUtil {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
}
