package log;

import android.util.Log;

/**
 * Log lines of the list pages, written through android.util.Log.
 */
public final class LogUtils2 {
    private LogUtils2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
