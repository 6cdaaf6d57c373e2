package com.vivo.utils;

// Stands in for com.vivo.utils.VALog of the vendor SDK, which the build lacks.
public class VALog {
    public static void e(String tag, String msg, Exception tr) { android.util.Log.e(tag, String.valueOf(msg), tr); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}
