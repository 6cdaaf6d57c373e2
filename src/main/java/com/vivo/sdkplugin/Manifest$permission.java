package com.vivo.sdkplugin;

/**
 * Holds permission name strings. ACCESS_THEME is the only one declared.
 */
public final class Manifest$permission {
    /**
     * Allows access to the theme.
     */
    public static final String ACCESS_THEME = "bbk.theme.permission.ACCESS_THEME";
}
