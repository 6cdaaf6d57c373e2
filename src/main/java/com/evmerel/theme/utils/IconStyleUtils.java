/*
 * Lets Java code call the icon style helpers without touching the companion object: the default
 * style, the use id mapped from a style id, and whether a style is on.
 */
package com.evmerel.theme.utils;

/**
 * Static facade that forwards every call to the companion of SystemIconStyleUtils.
 */
public abstract class IconStyleUtils {
    public static final SystemIconStyleUtils.Companion iconStyleHelper = SystemIconStyleUtils.Companion;

    public static final int getExDefaultIconStyle() {
        return iconStyleHelper.getExDefaultIconStyle();
    }

    public static final int getUseId(int styleId) {
        return iconStyleHelper.getUseId(styleId);
    }

    public static final boolean systemIconStyleIsOpen(int styleId) {
        return iconStyleHelper.systemIconStyleIsOpen(styleId);
    }
}
