package w1;

import android.util.Log;

/**
 * Log lines of the overseas wallpaper preview, written through android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
