package logging;

import android.util.Log;

/**
 * Logs of the scrolling and refresh widgets through android.util.Log, under the caller's tag.
 * DEBUG tells whether debug lines are written, so callers can skip building them.
 */
public final class AppLog {
    public static final boolean DEBUG = Log.isLoggable("AppLog", Log.DEBUG);

    private AppLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
