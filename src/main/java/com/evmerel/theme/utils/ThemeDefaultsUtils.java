package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

/** Fills in the default theme item before it is applied. */
public class ThemeDefaultsUtils {

    /**
     * Gives the item its apply types (the initial ones when it has none) and pairs the icon and
     * launcher types as the launcher's icon settings need them.
     */
    public static void replenishDefaultThemeByLauncherIconsSettings(ThemeItem themeItem) {
        ArrayList<Integer> applyTypes = themeItem.getDisassembleApplyTypeArray();
        if (applyTypes == null || applyTypes.isEmpty()) {
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }
        DisassembleApplyUtils.replenishApplyTypes(applyTypes, themeItem);
        themeItem.setDisassembleApplyTypeArray(applyTypes);
    }
}
