package app.util;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs a caught exception after a message prefix, under the caller's tag.
 */
public class ThemeIOUtils {
    public static void logExceptionError(Throwable e, StringBuilder prefix, String tag) {
        ThemeLog.e(tag, prefix.append(e.getMessage()).toString());
    }
}
