/*
 * Static pass-throughs from each tag and message to android.util.Log at debug, error, info or
 * verbose level, with no switch of their own.
 */
package w1;

import android.util.Log;

/**
 * Log lines of the overseas pages, written through android.util.Log.
 */
public final class LogUtils2 {
    private LogUtils2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
