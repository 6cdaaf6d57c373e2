/*
 * Thin wrappers over android.util.Log at info, debug and error level; each passes msg through
 * String.valueOf, so a null message is logged as "null".
 */
package app.log;

import android.util.Log;

/**
 * Log lines of the web-page bridges and the render service.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable th) {
        Log.e(tag, String.valueOf(msg), th);
    }
}
