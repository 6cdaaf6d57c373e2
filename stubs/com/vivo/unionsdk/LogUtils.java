package com.vivo.unionsdk;

// Stands in for com.vivo.unionsdk.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void error(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}
