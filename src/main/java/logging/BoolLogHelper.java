package logging;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

/**
 * Logs a message followed by one value under the caller's tag, and small checks that log.
 */
public final class BoolLogHelper {
    private BoolLogHelper() {
    }

    public static void logBoolean(String msg, boolean value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithBoolean(String msg, boolean value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logInt(String msg, int value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logString(String msg, String value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logDebugConcat(String msg, String value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void appendExceptionAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    /** Logs msg and value, and tells whether text is empty. */
    public static boolean logAndCheckEmpty(String msg, String value, String tag, String text) {
        ThemeLog.d(tag, msg + value);
        return TextUtils.isEmpty(text);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
