/*
 * Click listener for a solar/lunar tab: tab index 0 picks solar, and any other index, such as 2,
 * picks lunar.
 */
package com.torviria.widget.timepicker;

import android.view.View;

/**
 * 可用于tab页切换的点击监听器
 */
public final class TabSwitchClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final BaseDatePickerDialog dialog;

    public TabSwitchClickListener(LunarDatePickerDialog dialog, int tabIndex) {
        this.tabIndex = tabIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (tabIndex) {
            case 0:
                dialog.selectLunar(false);
                break;
            default:
                dialog.selectLunar(true);
                break;
        }
    }
}
