package app.logging;

import android.util.Log;

/**
 * Logs an exception after a message that the caller has started.
 */
public final class ExceptionLog {
    private ExceptionLog() {
    }

    /** Logs message followed by the exception's text as an error of tag. */
    public static void logExceptionError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString());
    }
}
