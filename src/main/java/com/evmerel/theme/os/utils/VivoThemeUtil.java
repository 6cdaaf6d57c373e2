package com.evmerel.theme.os.utils;

import android.content.res.Resources;

/**
 * Dialog themes of the system: the vendor framework's style for a dialog type when the system
 * holds one, the platform's default dialog theme otherwise.
 */
public final class VivoThemeUtil {

    public enum ThemeType {
        CONTEXT_MENU_DIALOG
    }

    private VivoThemeUtil() {
    }

    public static int getSystemThemeStyle(ThemeType type) {
        int styleId = Resources.getSystem().getIdentifier("Theme.Vivo.Dialog.ContextMenu", "style", "vivo");
        return styleId != 0 ? styleId : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }
}
