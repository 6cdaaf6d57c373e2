package com.vivo.webviewsdk.util;

// Stands in for com.vivo.webviewsdk.util.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void debug(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void info(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
}
