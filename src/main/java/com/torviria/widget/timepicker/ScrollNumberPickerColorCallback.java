/*
 * Supplies the theme-color hooks for a scrolling number picker by writing the selected-item, item
 * and unit text colors straight into the picker's fields. The dynamic-color hooks choose neutral
 * tones, with one tone shared by selected and unit text. setViewDefaultColor first derives default
 * colors from device and ROM-style checks and stores them in the picker's default fields. It then
 * picks the colors in use: the global theme's colors when both globalColorDefault and
 * isGlobalTheme are true, otherwise custom or default colors.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class ScrollNumberPickerColorCallback implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * The picker whose color fields each hook overwrites.
     */
    public final VScrollNumberPicker picker;

    public ScrollNumberPickerColorCallback(VScrollNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void setMyDynamicColor() {
        // Selected and unit text share neutral index 10; other items use index 70.
        picker.selectedItemTextColor = picker.unitTextColor = VThemeIconUtils.getMyDynamicColorByType(picker.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        picker.itemTextColor = VThemeIconUtils.getMyDynamicColorByType(picker.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Night mode uses index 90 for selected and unit text and index 50 for other items.
        picker.selectedItemTextColor = picker.unitTextColor = VThemeIconUtils.getMyDynamicColorByType(picker.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        picker.itemTextColor = VThemeIconUtils.getMyDynamicColorByType(picker.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
    }

    @Override
    public void setViewDefaultColor() {
        // The two branches differ in where custom colors enter. Here the default fields keep the
        // resource colors and customs reach only the colors in use; in the else branch a nonzero
        // custom color already becomes the default.
        if (VReflectionUtils.isOverSeas()) {
            // Ramless screens get their own color first; otherwise the newer-than-6.0 check picks
            // the 7.0 color, and anything older gets the 6.0 color.
            int selectedItemTextColor = VDeviceUtils.isRamLessScreen() ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_ramless_vos6_0) : VRomVersionUtils.isGreaterThanVos6_0(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_vos7_0) : picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_vos6_0);
            // defaultSelectedItemTextColor, defaultItemTextColor and defaultUnitTextColor hold the defaults for
            // selected, item and unit text.
            picker.defaultSelectedItemTextColor = selectedItemTextColor;
            // Item text has three tiers: newer than 6.0, newer than 5.0, and the oldest color for
            // everything else.
            int itemTextColor = VRomVersionUtils.isGreaterThanVos6_0(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_item_text_color_vos7_0) : VRomVersionUtils.isGreaterThanVos5_0(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_item_text_color_vos6_0) : picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_item_text_color_vos5_0);
            picker.defaultItemTextColor = itemTextColor;
            // Unit text follows exactly the same choice as selected text.
            int unitTextColor = VDeviceUtils.isRamLessScreen() ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_ramless_vos6_0) : VRomVersionUtils.isGreaterThanVos6_0(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_vos7_0) : picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_vos6_0);
            picker.defaultUnitTextColor = unitTextColor;
            // Local colors are used unless both globalColorDefault and isGlobalTheme are true, and
            // a custom color counts only when nonzero, so 0 means unset. For example, with the
            // global theme off and selectedItemTextColorCustom at 0, the resource color computed
            // above is used.
            picker.selectedItemTextColor = (!picker.globalColorDefault || !picker.isGlobalTheme) ? picker.selectedItemTextColorCustom != 0 ? picker.selectedItemTextColorCustom : selectedItemTextColor : VResUtils.getColor(picker.mContext, VGlobalThemeUtils.getGlobalIdentifier(picker.mContext, "selected_item_color_light", "color", "vivo"));
            picker.itemTextColor = (!picker.globalColorDefault || !picker.isGlobalTheme) ? picker.itemTextColorCustom != 0 ? picker.itemTextColorCustom : itemTextColor : VResUtils.getColor(picker.mContext, VGlobalThemeUtils.getGlobalIdentifier(picker.mContext, "scroll_item_color_light", "color", "vivo"));
            picker.unitTextColor = (!picker.globalColorDefault || !picker.isGlobalTheme) ? picker.unitTextColorCustom != 0 ? picker.unitTextColorCustom : unitTextColor : VResUtils.getColor(picker.mContext, VGlobalThemeUtils.getGlobalIdentifier(picker.mContext, "picker_text_color_light", "color", "vivo"));
        } else {
            int selectedItemTextColor;
            int customSelectedColor = picker.selectedItemTextColorCustom;
            // A nonzero custom color replaces the resource lookup entirely, so it is also what the
            // default field stores.
            if (customSelectedColor != 0) {
                selectedItemTextColor = customSelectedColor;
            } else {
                selectedItemTextColor = VRomVersionUtils.isDomesticStyle16(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_rom16_0) : picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_rom13_5);
            }
            picker.defaultSelectedItemTextColor = selectedItemTextColor;
            int itemTextColor;
            int customItemColor = picker.itemTextColorCustom;
            if (customItemColor != 0) {
                itemTextColor = customItemColor;
            } else {
                // Item text checks style 16, then style 15, and falls back to the 13.5 color.
                itemTextColor = VRomVersionUtils.isDomesticStyle16(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_item_text_color_rom16_0) : VRomVersionUtils.isDomesticStyle15(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_item_text_color_rom15_0) : picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_item_text_color_rom13_5);
            }
            picker.defaultItemTextColor = itemTextColor;
            int unitTextColor;
            int customUnitColor = picker.unitTextColorCustom;
            if (customUnitColor != 0) {
                unitTextColor = customUnitColor;
            } else {
                // Unit text has no style-15 tier; it mirrors the selected text choice.
                unitTextColor = VRomVersionUtils.isDomesticStyle16(picker.mContext) ? picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_rom16_0) : picker.mContext.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_rom13_5);
            }
            picker.defaultUnitTextColor = unitTextColor;
            // Same global-theme rule as the other branch, but the local value is the default
            // field, which already holds any custom color.
            picker.selectedItemTextColor = (!picker.globalColorDefault || !picker.isGlobalTheme) ? picker.defaultSelectedItemTextColor : VResUtils.getColor(picker.mContext, VGlobalThemeUtils.getGlobalIdentifier(picker.mContext, "selected_item_color_light", "color", "vivo"));
            picker.itemTextColor = (!picker.globalColorDefault || !picker.isGlobalTheme) ? picker.defaultItemTextColor : VResUtils.getColor(picker.mContext, VGlobalThemeUtils.getGlobalIdentifier(picker.mContext, "scroll_item_color_light", "color", "vivo"));
            picker.unitTextColor = (!picker.globalColorDefault || !picker.isGlobalTheme) ? picker.defaultUnitTextColor : VResUtils.getColor(picker.mContext, VGlobalThemeUtils.getGlobalIdentifier(picker.mContext, "picker_text_color_light", "color", "vivo"));
        }
    }
}
