package com.vivo.unionpay.utils;

// Stands in for com.vivo.unionpay.utils.Logger of the vendor SDK, which the build lacks.
public class Logger {
    public static void info(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void error(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
}
