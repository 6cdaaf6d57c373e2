/*
 * Schedules the next resource auto-update check for the captured Theme, with true as its flag,
 * only while auto update is enabled; otherwise it does nothing.
 */
package com.evmerel.theme;

import app.resupdate.ResAutoUpdateUtils;

public final class ThemeUpdateCheckTask implements Runnable {
    public final Theme theme;

    public ThemeUpdateCheckTask(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void run() {
        if (ResAutoUpdateUtils.isAutoUpdateEnabled()) {
            ResAutoUpdateUtils.scheduleNextUpdateCheck(theme, true);
        }
    }
}
