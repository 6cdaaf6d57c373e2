package com.vivo.ad.overseas.util;

// Stands in for com.vivo.ad.overseas.util.VADLog of the vendor SDK, which the build lacks.
public class VADLog {
    public static void w(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void v(String p0, String p1) { android.util.Log.v(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void setEnableDebug(boolean p0) {}
    public static boolean isEnableDebug() { return false; }
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
}
