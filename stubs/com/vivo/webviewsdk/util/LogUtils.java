package com.vivo.webviewsdk.util;

// Stands in for com.vivo.webviewsdk.util.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void debug(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}
