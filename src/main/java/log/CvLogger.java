package log;

import android.util.Log;

/**
 * Log lines of the vision results, written through android.util.Log.
 */
public final class CvLogger {
    private CvLogger() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
