/*
 * Every method builds one string and hands it to ThemeLog, at error level except logFailure, which
 * warns. The methods differ only in whether the exception's toString (class name and message) or
 * only getMessage is appended after the caller's text.
 */
package logging;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs a caught exception after a caller's message, under the caller's tag. Those taking a
 * StringBuilder append the exception to it in place.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logException(String msg, Throwable e, String tag) {
        ThemeLog.e(tag, msg + e);
    }

    /**
     * Only the message is appended, so the exception class is lost, and a null message appends
     * "null".
     */
    public static void logExceptionError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logWithMessage(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    /**
     * Same text as log, but at warning level.
     */
    public static void logFailure(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.w(tag, sb.append(e).toString());
    }

    public static void appendAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }
}
