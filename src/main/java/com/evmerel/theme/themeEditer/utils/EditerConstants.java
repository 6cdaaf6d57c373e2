package com.evmerel.theme.themeEditer.utils;

/**
 * Keys the theme editer stores in its preferences.
 */
public final class EditerConstants {
    /** Deep (depth effect) state the wallpaper plugin reported at the last configuration change. */
    public static final String KEY_CONF_DEEP_STATE = "key_conf_deep_state";

    private EditerConstants() {
    }
}
