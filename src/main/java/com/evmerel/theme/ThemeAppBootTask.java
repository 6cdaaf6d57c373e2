/*
 * Wraps ThemeApp.initDalteTra for the given app and package name in a Runnable, so it runs when
 * the task is executed.
 */
package com.evmerel.theme;

public final class ThemeAppBootTask implements Runnable {
    public final ThemeApp app;
    public final String packageName;

    public ThemeAppBootTask(ThemeApp themeApp, String str) {
        this.app = themeApp;
        this.packageName = str;
    }

    @Override
    public final void run() {
        ThemeApp.initDalteTra(this.app, this.packageName);
    }
}
