/*
 * Each log helper builds its text by concatenation or StringBuilder.append and writes at a level
 * fixed per method: info, debug, error for the exception forms, or warning for warnException.
 * appendResString, joinString and joinBoolean log nothing; they only build text for the caller.
 */
package logging;

import android.content.Context;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Helpers that join a message prefix with one value and send it to ThemeLog under the tag given
 * last. Those taking a StringBuilder append to it in place.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logAppended(StringBuilder sb, String str, String tag) {
        ThemeLog.i(tag, sb.append(str).toString());
    }

    /**
     * Java's + turns value into "true" or "false", so msg "enabled=" with true logs
     * "enabled=true".
     */
    public static void logBoolean(String msg, boolean value, String tag) {
        ThemeLog.i(tag, msg + value);
    }

    /**
     * The caller's builder keeps the appended value after the call, so logging through the same
     * builder again repeats the earlier text.
     */
    public static void logBoolean(StringBuilder sb, boolean value, String tag) {
        ThemeLog.i(tag, sb.append(value).toString());
    }

    public static void logFlag(String msg, boolean flag, String tag) {
        ThemeLog.d(tag, msg + flag);
    }

    public static void logConcat(String msg, String str, String tag) {
        ThemeLog.d(tag, msg + str);
    }

    public static void logDebugPair(String msg, String str, String tag) {
        ThemeLog.d(tag, msg + str);
    }

    public static void logInfo(String msg, String str, String tag) {
        ThemeLog.i(tag, msg + str);
    }

    public static void logInt(String msg, int value, String tag) {
        ThemeLog.i(tag, msg + value);
    }

    public static void logWithInt(String msg, int value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    /**
     * Takes a long, so an int argument widens: 5 appended to "count=" logs "count=5".
     */
    public static void logIntInfo(StringBuilder sb, long value, String tag) {
        ThemeLog.i(tag, sb.append(value).toString());
    }

    /**
     * A null value concatenates as "null" rather than throwing.
     */
    public static void logValue(String msg, Object value, String tag) {
        ThemeLog.i(tag, msg + value);
    }

    public static void logString(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithValue(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithString(StringBuilder sb, String str, String tag) {
        ThemeLog.i(tag, sb.append(str).toString());
    }

    /**
     * Joins four pieces in order, e.g. "w=", 10, " h=", 20 gives "w=10 h=20" at debug level.
     */
    public static void logTwoValues(String msg, Object value, String msg2, Object value2, String tag) {
        ThemeLog.d(tag, msg + value + msg2 + value2);
    }

    /**
     * Concatenation uses the exception's toString, which is the class name followed by its
     * message.
     */
    public static void logException(String msg, Throwable e, String tag) {
        ThemeLog.e(tag, msg + e);
    }

    public static void logIoError(String msg, Throwable e, String tag) {
        ThemeLog.e(tag, msg + e);
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    /**
     * Only getMessage is appended, so the exception's class name is not logged.
     */
    public static void logExceptionError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void appendErrorAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    /**
     * Same text as appendErrorAndLog, but at warning level.
     */
    public static void warnException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.w(tag, sb.append(e.getMessage()).toString());
    }

    /** Returns sb with the string resId and then str appended. */
    public static String appendResString(Context context, int resId, StringBuilder sb, String str) {
        // The text is appended into the caller's builder, so sb ends up holding the returned
        // string as well.
        return sb.append(context.getString(resId)).append(str).toString();
    }

    /** A builder holding str + value + str2, for the caller to go on appending. */
    public static StringBuilder joinString(String str, String value, String str2) {
        return new StringBuilder(str).append(value).append(str2);
    }

    /**
     * The boolean form of joinString: "a", true, "b" gives a builder holding "atrueb".
     */
    public static StringBuilder joinBoolean(String str, boolean value, String str2) {
        return new StringBuilder(str).append(value).append(str2);
    }
}
