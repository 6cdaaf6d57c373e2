package log;

import android.util.Log;

/**
 * Log lines of the network capture, written through android.util.Log.
 */
public final class NetLog {
    private NetLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
