package app.log;

import android.util.Log;

/**
 * Logs an exception after a message that the caller has started.
 */
public final class ExceptionLogUtils {
    private ExceptionLogUtils() {
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString(), e);
    }
}
