package log;

import android.util.Log;

/**
 * Log lines of the GIF and video frame tools, written through android.util.Log.
 */
public final class VLog {
    private VLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
