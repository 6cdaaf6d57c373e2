package com.vivo.analytics.api.log;

// Stands in for com.vivo.analytics.api.log.Logger2 of the vendor SDK, which the build lacks.
public class Logger2 {
    public static final int DEBUG = 1;
    public static void debug(String p0, String p1) {}
    public static void error(String p0, String p1, Exception p2) {}
    public static void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
    public static void warn(String p0, String p1) {}
    public static void info(String p0, String p1) {}
}
