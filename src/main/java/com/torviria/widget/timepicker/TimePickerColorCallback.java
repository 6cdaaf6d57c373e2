/*
 * Colors the time picker's time text view from the theme hooks, using neutral index 10 by day and
 * 90 by night, the same indices the number picker uses for selected text.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VThemeIconUtils;

public final class TimePickerColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VTimePicker picker;

    public TimePickerColorCallback(VTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void setMyDynamicColor() {
        picker.timeTextView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(picker.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        picker.timeTextView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(picker.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
    }

    @Override
    public void setViewDefaultColor() {
        // The default depends only on whether the screen is ramless; this callback has no
        // custom-color or global-theme path.
        int selectedItemTextColor = VDeviceUtils.isRamLessScreen() ? picker.context.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_ramless_vos6_0) : picker.context.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_vos7_0);
        picker.timeTextView.setTextColor(selectedItemTextColor);
    }
}
