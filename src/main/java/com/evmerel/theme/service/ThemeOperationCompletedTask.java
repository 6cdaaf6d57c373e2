/*
 * Delivers an operation result code to a ThemeCallback when run as a task. The callback is cast to
 * ThemeCallbackAdapter. Any exception, including a failed cast or the NullPointerException from a
 * null callback, is logged with the prefix "error is" rather than thrown.
 */
package com.evmerel.theme.service;

import app.format.TextHelper;
import com.evmerel.theme.openinterface.ThemeCallback;
import app.ipc.ThemeCallbackAdapter;

public final class ThemeOperationCompletedTask implements Runnable {
    public final ThemeCallback callback;

    public final int resultCode;

    public ThemeOperationCompletedTask(ThemeCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        try {
            ((ThemeCallbackAdapter) callback).onThemeOperationCompleted(resultCode);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("error is "), "ThemeService");
        }
    }
}
