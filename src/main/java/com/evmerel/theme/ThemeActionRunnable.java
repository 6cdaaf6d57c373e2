package com.evmerel.theme;

/**
 * Delayed step of the launcher activity. action 1 redraws the window so that its pre-draw check
 * runs again once the agreement dialog is up; action 5, posted by the delayed start, starts the push
 * work; every other action repeats the input skin check.
 */
public final class ThemeActionRunnable implements Runnable {
    public final Theme theme;
    public final int action;

    public ThemeActionRunnable(Theme theme, int action) {
        this.theme = theme;
        this.action = action;
    }

    @Override
    public void run() {
        if (theme.isFinishing() || theme.isDestroyed()) {
            return;
        }
        if (action == 1) {
            theme.getWindow().getDecorView().invalidate();
        } else if (action == 5) {
            Theme.startPushWork(theme);
        } else {
            theme.checkChangeInputDialog();
        }
    }
}
