package com.evmerel.theme.utils;

/**
 * Static facade that forwards every call to one shared SystemIconStyleUtils built with a null
 * argument.
 */
public abstract class IconStyleUtils {
    public static final SystemIconStyleUtils iconStyleHelper = new SystemIconStyleUtils(null);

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
