/*
 * Thin wrappers over android.util.Log at debug, info and error levels. errorWithException also
 * passes the throwable, so Log prints its stack trace.
 */
package logger;

import android.util.Log;

/** Log lines of the points SDK, through android.util.Log. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithException(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
