package com.vivo.analytics.api.log;

import android.util.Log;

// Stands in for com.vivo.analytics.api.log.Logger2 of the vendor SDK, which the build lacks: the
// analytics SDK's log, through android.util.Log. DEBUG turns on the extra debug-only work.
public class Logger2 {
    public static final boolean DEBUG = false;
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void error(String tag, String msg, Exception e) { Log.e(tag, msg, e); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
}
