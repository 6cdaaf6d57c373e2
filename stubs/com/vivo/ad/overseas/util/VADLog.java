package com.vivo.ad.overseas.util;

// Stands in for com.vivo.ad.overseas.util.VADLog of the vendor SDK, which the build lacks.
public class VADLog {
    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void v(String tag, String msg) { android.util.Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void setEnableDebug(boolean p0) {}
    public static boolean isEnableDebug() { return false; }
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}
