package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeConstants;

/**
 * Paths of resources on the device.
 */
public final class ResPathConstants {
    /** The official folder of the installed theme, where a try-used DIY theme puts its content. */
    public static final String TRY_DIY_RES_PATH = ThemeConstants.DATA_THEME_PATH + ThemeConstants.FOLDER_OFFICIAL;

    private ResPathConstants() {
    }
}
