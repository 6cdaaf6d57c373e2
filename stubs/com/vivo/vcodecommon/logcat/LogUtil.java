package com.vivo.vcodecommon.logcat;

import android.util.Log;

// Stands in for com.vivo.vcodecommon.logcat.LogUtil of the vendor SDK, which the build lacks:
// logging through android.util.Log.
public class LogUtil {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg, Throwable tr) { Log.i(tag, String.valueOf(msg), tr); }
    public static void w(String tag, String msg, Throwable tr) { Log.w(tag, String.valueOf(msg), tr); }
    public static void e(String tag, String msg, Throwable tr) { Log.e(tag, String.valueOf(msg), tr); }
}
