/*
 * String helpers around ThemeLog. The log methods append a throwable to a caller's builder and
 * write the result under the given tag. The other methods join strings and values into a builder
 * or a new String.
 */
package logging;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs caught exceptions after a caller's message, and joins path pieces onto a builder.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /**
     * The builder is changed in place, so a builder that is used again still holds the appended
     * exception text.
     */
    public static void log(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logExceptionError(Throwable e, StringBuilder sb, String tag) {
        // Only the message is appended, without the exception's class name, so a throwable with no
        // message adds "null".
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder(str);
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        return sb.append(str).append(str2).toString();
    }

    /** sb followed by the three strings. */
    public static String appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        return sb.append(str).append(str2).append(str3).toString();
    }

    public static void logExceptionVerbose(Throwable e, StringBuilder sb, String tag) {
        // Writes the same text as log, but at verbose level.
        ThemeLog.v(tag, sb.append(e).toString());
    }

    public static StringBuilder newBuilderWithBool(String str, Object value, String str2) {
        // Each value goes through String.valueOf, so a null value appears as "null".
        return new StringBuilder(str).append(value).append(str2);
    }

    public static String concat(String str, Object value) {
        return str + value;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    /** sb followed by value and the closing character. */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }
}
