/*
 * Thin wrappers that pass tag and message straight to android.util.Log rather than ThemeLog; d and
 * debug, and error and logE, are interchangeable. logFormat is the one method that logs under this
 * class's own tag.
 */
package logging;

import android.util.Log;

import java.util.Locale;

/**
 * Log lines through android.util.Log under the caller's tag; the StringBuilder forms append to
 * the caller's builder in place.
 */
public final class LogUtils {
    /**
     * Used only by logFormat; every other method logs under the caller's tag.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * String.valueOf turns a null message into "null", and passing the throwable itself lets Log
     * print its stack trace.
     */
    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t.getMessage()), t);
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        Log.e(tag, sb.append(e).toString());
    }

    /**
     * Locale.ROOT keeps number formatting independent of the device language, e.g. %.1f of 1.5
     * stays "1.5" rather than "1,5".
     */
    public static void logFormat(String format, Object... args) {
        Log.d(TAG, String.format(Locale.ROOT, format, args));
    }

    public static void logAppended(StringBuilder sb, String str, String tag) {
        Log.i(tag, sb.append(str).toString());
    }

    public static void logBoolean(String msg, boolean value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logInfo(String msg, String str, String tag) {
        Log.i(tag, msg + str);
    }

    public static void logIntInfo(StringBuilder sb, long value, String tag) {
        Log.i(tag, sb.append(value).toString());
    }

    public static void logIoError(String msg, Throwable e, String tag) {
        Log.e(tag, msg + e);
    }
}
