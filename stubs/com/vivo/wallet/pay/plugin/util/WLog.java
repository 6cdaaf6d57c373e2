package com.vivo.wallet.pay.plugin.util;

// Stands in for com.vivo.wallet.pay.plugin.util.WLog of the vendor SDK, which the build lacks.
public class WLog {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1, Exception p2) { android.util.Log.d(p0, String.valueOf(p1), p2); }
    public static void e(String p0, String p1, Object p2) { android.util.Log.e(p0, String.valueOf(p1), p2 instanceof Throwable ? (Throwable) p2 : null); }
    public static void i(String p0, String p1, Object p2) { android.util.Log.i(p0, String.valueOf(p1), p2 instanceof Throwable ? (Throwable) p2 : null); }
}
