package logging;

import android.util.Log;

/**
 * Logs of the algorithm service client through android.util.Log, each under "AlgoService_" and
 * the LogTag's name.
 */
public final class AlgoLogger {
    private static final String PREFIX = "AlgoService_";

    private AlgoLogger() {
    }

    private static String tagOf(LogTag logTag) {
        return PREFIX + (logTag == null ? "" : logTag.tag);
    }

    /** Whether the prefix tag logs at this priority (Log.DEBUG, Log.INFO, ...). */
    public static boolean isLoggable(int priority) {
        return Log.isLoggable(PREFIX, priority);
    }

    public static void debug(LogTag logTag, String msg) {
        Log.d(tagOf(logTag), msg);
    }

    public static void info(LogTag logTag, String msg) {
        Log.i(tagOf(logTag), msg);
    }

    public static void warn(LogTag logTag, String msg) {
        Log.w(tagOf(logTag), msg);
    }

    public static void error(LogTag logTag, String msg) {
        Log.e(tagOf(logTag), msg);
    }
}
