package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

/** Builds and logs error messages: the caught throwable's message next to the caller's label. */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    /** The throwable's message, then label; the caller appends the details that follow it. */
    public static StringBuilder buildMessage(Throwable t, String label) {
        return new StringBuilder().append(t.getMessage()).append(' ').append(label);
    }

    /** Logs prefix followed by the throwable's message as an error under tag. */
    public static void logThrowable(Throwable t, StringBuilder prefix, String tag) {
        ThemeLog.e(tag, prefix.append(t.getMessage()).toString());
    }
}
