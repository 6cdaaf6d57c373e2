package com.vivo.upgradelibrary.common.log;

// Stands in for com.vivo.upgradelibrary.common.log.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
}
