package com.vivo.analytics.core.log;

// Stands in for com.vivo.analytics.core.log.DLog of the vendor SDK, which the build lacks.
public class DLog {
    public static boolean logEnabled;
    public static boolean sensitiveLogEnabled;
    public static void info(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg, Throwable tr) { android.util.Log.i(tag, String.valueOf(msg), tr); }
    /**
     * An error argument that is not a Throwable is dropped, so the message logs without a stack
     * trace.
     */
    public static void debug(String tag, String msg, Object error) { android.util.Log.d(tag, String.valueOf(msg), error instanceof Throwable ? (Throwable) error : null); }
    public static void error(String tag, String msg, Object error) { android.util.Log.e(tag, String.valueOf(msg), error instanceof Throwable ? (Throwable) error : null); }
}
