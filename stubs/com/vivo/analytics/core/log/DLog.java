package com.vivo.analytics.core.log;

// Stands in for com.vivo.analytics.core.log.DLog of the vendor SDK, which the build lacks.
public class DLog {
    public static boolean logEnabled;
    public static boolean sensitiveLogEnabled;
    public static void info(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static boolean error(String p0, String p1) { return false; }
    public static void debug(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void info(String p0, String p1, Throwable p2) { android.util.Log.i(p0, String.valueOf(p1), p2); }
    public static Object debug(String p0, String p1, Object p2) { return null; }
    public static Object error(String p0, String p1, Object p2) { return null; }
}
