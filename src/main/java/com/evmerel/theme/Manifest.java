package com.evmerel.theme;

/**
 * The Manifest.permission interface.
 *
 */
public final class Manifest {

    /**
     * Permission name strings for this app. Check against these constants rather than repeating
     * the literals.
     */
    public static final class permission {
        /** Allows an application to access the system theme. */
        public static final String ACCESS_SYSTEM_THEME = "bbk.theme.permission.ACCESS_SYSTEM_THEME";
        /** Allows an application to access the system font. */
        public static final String ACCESS_SYSTEM_FONT = "bbk.theme.permission.ACCESS_SYSTEM_FONT";

    }
}
