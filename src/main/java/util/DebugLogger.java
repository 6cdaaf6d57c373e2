package util;

import android.util.Log;

/**
 * Logs through android.util.Log. Debug-level messages (d, debug, log) are written only while
 * debugEnabled is set; info and error messages always are.
 */
public final class DebugLogger {
    public static boolean debugEnabled = false;

    private DebugLogger() {
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
