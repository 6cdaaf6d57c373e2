package strings;

import com.evmerel.theme.utils.ThemeLog;

/**
 * String building and logging helpers: each log call appends the exception to the message the
 * caller has started.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder buildWithBoolean(String prefix, boolean value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** Logs the message and the exception's message as an error. */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        ThemeLog.e(tag, message.append(e.getMessage()).toString());
    }

    /** Logs the message and the exception, with its stack trace, as an error. */
    public static void logException(Throwable e, StringBuilder message, String tag) {
        ThemeLog.e(tag, message.append(e).toString(), e);
    }
}
