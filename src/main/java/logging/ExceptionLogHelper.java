package logging;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs a caught exception after the message in a caller's StringBuilder, under the caller's tag.
 */
public final class ExceptionLogHelper {
    private ExceptionLogHelper() {
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logExceptionError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }
}
