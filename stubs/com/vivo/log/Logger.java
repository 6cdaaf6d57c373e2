package com.vivo.log;

// Stands in for com.vivo.log.Logger of the vendor SDK, which the build lacks.
public class Logger {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1, Exception p2) { android.util.Log.e(p0, String.valueOf(p1), p2); }
    public static void w(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
}
