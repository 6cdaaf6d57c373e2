package com.evmerel.theme;

/**
 * Runs off the main thread once the launcher activity passed its permission check, then starts
 * the resource update check (message 2001) on the activity's handler.
 */
public final class ThemeInitRunnable implements Runnable {
    public final Theme theme;

    public ThemeInitRunnable(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void run() {
        theme.mainHandler.sendEmptyMessage(2001);
    }
}
