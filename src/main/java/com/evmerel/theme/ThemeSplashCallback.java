/*
 * Reacts to splash screen events for the Theme activity. The splash callback starts the network
 * request. The gone, no advertise and visible callbacks each set the static firstFrameReadyToDraw
 * flag.
 */
package com.evmerel.theme;

import com.evmerel.theme.splash.SplashCallback;
import com.evmerel.theme.utils.ThemeLog;

import app.eventbus.EventBusHelper;

public final class ThemeSplashCallback implements SplashCallback {
    public final Theme theme;

    public ThemeSplashCallback(Theme theme) {
        this.theme = theme;
    }

    @Override
    public final void splashCallback() {
        ThemeLog.debug("ThemeActivity", "initSplash splashCallback");
        this.theme.requestNetwork();
    }

    @Override
    public final void splashGoneCallback() {
        ThemeLog.debug("ThemeActivity", "initSplash splashGoneCallback");
        Theme.firstFrameReadyToDraw = true;
        Theme theme = this.theme;
        // The gone callback posts to the event bus only when showSplash is true.
        if (theme.showSplash) {
            EventBusHelper.getInstance().post(theme.showSplash);
        }
    }

    @Override
    public final void splashNoAdvertiseCallback() {
        ThemeLog.debug("ThemeActivity", "initSplash splashNoAdvertiseCallback");
        Theme.firstFrameReadyToDraw = true;
    }

    @Override
    public final void splashVisibleCallback() {
        ThemeLog.debug("ThemeActivity", "initSplash splashVisibleCallback");
        Theme.firstFrameReadyToDraw = true;
    }
}
