package com.vivo.unionpay.util;

// Stands in for com.vivo.unionpay.util.Logger of the vendor SDK, which the build lacks.
public class Logger {
    public static void info(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void error(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
}
