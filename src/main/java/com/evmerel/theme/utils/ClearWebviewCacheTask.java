/*
 * Deletes the app_webview folder in the app's data directory, guarded by a preference flag that
 * defaults to true and is set to false after a deletion that threw nothing; any exception is only
 * logged.
 */
package com.evmerel.theme.utils;

import logging.ErrorLogger;
import app.prefs.ProviderPrefs;

import com.evmerel.theme.ThemeApp;

import java.io.File;

public final class ClearWebviewCacheTask implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        if (!ThemeUtils.isAndroidO()) {
            return;
        }
        boolean shouldClear = ProviderPrefs.getBoolean(ThemeApp.getInstance(), "WebviewCache", "isClearWebviewCache", true);
        if (!shouldClear) {
            return;
        }
        try {
            ThemeUtils.deleteAllFiles(new File(ThemeApp.getInstance().getDataDir(), "/app_webview"));
            // Reached only when deleteAllFiles returned normally, so a failed attempt leaves the
            // flag untouched and is tried again on a later run.
            MmkvUtils.putBooleanValue("WebviewCache", "isClearWebviewCache", false);
            ThemeLog.d("ThemeUtils", "has cleaned webview cache ");
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("Theme onCreate exception:"), "ThemeUtils");
        }
    }
}
