package app.trace;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs a caught exception after a message prefix, under the caller's tag.
 */
public final class ErrorLogHelper {
    private ErrorLogHelper() {
    }

    public static void logError(Throwable e, StringBuilder prefix, String tag) {
        ThemeLog.e(tag, prefix.append(e).toString());
    }

    public static void logErrorMessage(Throwable e, StringBuilder prefix, String tag) {
        ThemeLog.e(tag, prefix.append(e.getMessage()).toString());
    }
}
