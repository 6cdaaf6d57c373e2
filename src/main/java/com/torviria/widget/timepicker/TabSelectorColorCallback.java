/*
 * Implements the tab selector's theme-color hooks, turning each theme source into one color passed
 * to VTabSelector.applyColor. Two contexts are kept: the constructor's context decides the
 * global-theme check and the theme main color, while tabSelector.context serves resource and
 * dynamic-color lookups.
 */
package com.torviria.widget.timepicker;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class TabSelectorColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VTabSelector tabSelector;
    public final Context context;

    public TabSelectorColorCallback(VTabSelector tabSelector, Context context) {
        this.tabSelector = tabSelector;
        this.context = context;
    }

    @Override
    public void setMyDynamicColor() {
        // Primary index 40 by day; the night hook uses 80.
        VTabSelector.applyColor(tabSelector, VThemeIconUtils.getMyDynamicColorByType(tabSelector.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        VTabSelector.applyColor(tabSelector, VThemeIconUtils.getMyDynamicColorByType(tabSelector.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80));
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemMainColors) {
        // Assumes at least three entries, since unlike the night hook nothing checks the array
        // here.
        VTabSelector.applyColor(tabSelector, systemMainColors[2]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemMainColors) {
        // Above ROM 14.0 the third entry is blended with white; older ROMs use the second entry as
        // is. A null or short array yields -1, which leaves the current color untouched.
        int color = VRomVersionUtils.isGreaterThanRom14_0(tabSelector.context) ? (systemMainColors != null && systemMainColors.length > 2 ? systemMainColors[2] : -1) != -1 ? VThemeIconUtils.overlayColorWhite((systemMainColors != null && systemMainColors.length > 2 ? systemMainColors[2] : -1)) : -1 : (systemMainColors != null && systemMainColors.length > 1 ? systemMainColors[1] : -1);
        if (color != -1) VTabSelector.applyColor(tabSelector, color);
    }

    @Override
    public void setSystemColorRom13AndLess(float rom13AndLowerVersion) {
        // mainColor keeps this theme color even when the system color below overrides what is
        // applied.
        tabSelector.mainColor = (VGlobalThemeUtils.isApplyGlobalTheme(context) ? VResUtils.getColor(tabSelector.context, VGlobalThemeUtils.getGlobalIdentifier(tabSelector.context, "title_btn_text_defualt_normal_light", "color", "vivo"))
                : VThemeIconUtils.getThemeMainColor(context));
        VTabSelector.applyColor(tabSelector, tabSelector.mainColor);
        // From 13.0 on, an enabled system primary color other than -1 is applied over the main
        // color.
        if (rom13AndLowerVersion >= 13.0f) {
            boolean isOpen = VThemeIconUtils.isSystemColorModeEnable();
            int systemColor = VThemeIconUtils.getSystemPrimaryColor();
            if (isOpen && systemColor != -1) {
                VTabSelector.applyColor(tabSelector, systemColor);
            }
        }
    }

    @Override
    public void setViewDefaultColor() {
        // Same as the first step of setSystemColorRom13AndLess, without the system-color override.
        tabSelector.mainColor = (VGlobalThemeUtils.isApplyGlobalTheme(context) ? VResUtils.getColor(tabSelector.context, VGlobalThemeUtils.getGlobalIdentifier(tabSelector.context, "title_btn_text_defualt_normal_light", "color", "vivo"))
                : VThemeIconUtils.getThemeMainColor(context));
        VTabSelector.applyColor(tabSelector, tabSelector.mainColor);
    }
}
