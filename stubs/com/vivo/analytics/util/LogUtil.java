package com.vivo.analytics.util;

// Stands in for com.vivo.analytics.util.LogUtil of the vendor SDK, which the build lacks.
public class LogUtil {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}
