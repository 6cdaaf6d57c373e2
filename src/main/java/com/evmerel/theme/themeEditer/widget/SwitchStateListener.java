package com.evmerel.theme.themeEditer.widget;

/**
 * Told when the user switches the 3D wallpaper button on or off.
 */
public interface SwitchStateListener {
    void on3DStateChanged(boolean open);
}
