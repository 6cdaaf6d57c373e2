package com.evmerel.theme.splash;

/**
 * What the launcher screen hears from the splash: shown, gone, none to show, and the point where
 * its own work (network requests) may start.
 */
public interface SplashCallback {
    void splashCallback();

    void splashGoneCallback();

    void splashNoAdvertiseCallback();

    void splashVisibleCallback();
}
