package com.vivo.sdkplugin;

/**
 * Holds the permission names in its nested class permission.
 */
public final class Manifest
{
    /**
     * Holds permission name strings. ACCESS_THEME is the only one declared.
     */
    public static final class permission {
        /**
         * Allows access to the theme.
         */
        public static final String ACCESS_THEME = "bbk.theme.permission.ACCESS_THEME";
    }
}
