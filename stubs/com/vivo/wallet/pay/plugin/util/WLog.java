package com.vivo.wallet.pay.plugin.util;

// Stands in for com.vivo.wallet.pay.plugin.util.WLog of the vendor SDK, which the build lacks.
public class WLog {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Exception tr) { android.util.Log.d(tag, String.valueOf(msg), tr); }
    public static void e(String tag, String msg, Object tr) { android.util.Log.e(tag, String.valueOf(msg), tr instanceof Throwable ? (Throwable) tr : null); }
    public static void i(String tag, String msg, Object tr) { android.util.Log.i(tag, String.valueOf(msg), tr instanceof Throwable ? (Throwable) tr : null); }
}
