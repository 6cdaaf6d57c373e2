package com.vivo.utils;

// Stands in for com.vivo.utils.VALog of the vendor SDK, which the build lacks.
public class VALog {
    public static void e(String p0, String p1, Exception p2) { android.util.Log.e(p0, String.valueOf(p1), p2); }
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
}
