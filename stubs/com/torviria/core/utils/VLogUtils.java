// Stands in for the UI core's VLogUtils (vendor library that no registry serves): logging through android.util.Log.
package com.torviria.core.utils;

import android.util.Log;

public class VLogUtils {
    private static final String DEFAULT_TAG = "VLogUtils";
    public static boolean sIsDebugOn = Log.isLoggable("TorviRia", Log.DEBUG);

    public static void init(boolean debugOn) {
        sIsDebugOn = debugOn;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsDebugOn) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sIsDebugOn) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void v(String tag, String msg) {
        if (sIsDebugOn) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
