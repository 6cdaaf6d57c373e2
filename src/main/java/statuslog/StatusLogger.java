package statuslog;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Logs a caller's message followed by a status flag, under the caller's tag.
 */
public final class StatusLogger {
    private StatusLogger() {
    }

    public static void logStatus(String msg, boolean status, String tag) {
        ThemeLog.d(tag, msg + status);
    }
}
