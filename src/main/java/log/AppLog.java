package log;

import android.util.Log;

/**
 * Log lines of the scroll and fling helpers, written through android.util.Log.
 */
public final class AppLog {
    private AppLog() {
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
}
