/*
 * Starts the application modules for one process. It returns early for the widget provider
 * process, and also when the router is not yet initialized. Otherwise it stores the module manager
 * on the app and calls initialize and then performCreate. On every path, the finally block counts
 * down the app's startup latch if one exists.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

public final class ApplicationModuleInitTask implements Runnable {
    public final ThemeApp app;
    public final String packageName;

    public ApplicationModuleInitTask(ThemeApp themeApp, String str) {
        this.app = themeApp;
        this.packageName = str;
    }

    @Override
    public final void run() {
        ThemeApp themeApp = this.app;
        try {
            boolean equals = TextUtils.equals(this.packageName, "com.evmerel.theme:widgetProvider");
            if (equals) {
                return;
            }
            if (!themeApp.arouterInitialized) {
                ThemeLog.info("ThemeApp", "arouter not init");
                return;
            }
            themeApp.moduleManager = ApplicationModuleManager.getInstance();
            themeApp.moduleManager.initialize(themeApp);
            themeApp.moduleManager.performCreate(themeApp);
        } finally {
            // onCreate waits briefly on this latch for the module start.
            if (themeApp.startupLatch != null) {
                themeApp.startupLatch.countDown();
            }
        }
    }
}
