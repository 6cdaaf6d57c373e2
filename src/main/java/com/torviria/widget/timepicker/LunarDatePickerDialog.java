/*
 * Date picker dialog that swaps between a solar and a lunar picker, driven by a switch instead of
 * the inherited tab selector. show() builds the switch row once, hides the tab selector and puts
 * the row into contentGroup. Toggling the switch reaches selectLunar through LunarCheckedListener.
 * selectLunar swaps which picker is visible, loads it from the stored date and then makes the
 * switch match isLunar.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

/**
 * 公历农历切换的日期选择弹窗
 */
public final class LunarDatePickerDialog extends BaseDatePickerDialog {
    public LayoutInflater inflater;
    public Context context;
    public View contentView;
    public View parentContainer;
    public TextView lunarTextView;
    public VLoadingMoveBoolButton lunarSwitch;

    public LunarDatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void selectLunar(boolean lunar) {
        // A call is taken only when lunar mode is enabled and the mode really changes; otherwise
        // it is logged and nothing else changes.
        if (lunarEnabled && isLunar != lunar) {
            isLunar = lunar;
            if (lunar) {
                // Tab 2 marks the lunar page and tab 0 the solar page.
                tabSelector.setSelectorTab(2);
                datePicker.setVisibility(View.GONE);
                lunarDatePicker.setVisibility(View.VISIBLE);
                // If both pickers are still empty, no date has been chosen yet, so only the title
                // is refreshed and the picker stays empty.
                if (datePicker.getEmptyStatus() && lunarDatePicker.getEmptyStatus()) {
                    updateTitle(lunarDatePicker.getLunarTitle(), isLunar);
                } else {
                    // Clears the empty flag first so the lunar picker shows the stored lunarDate,
                    // including its leap-month flag.
                    lunarDatePicker.setEmptyStatus(false);
                    lunarDatePicker.setLunarDate(lunarDate.year, lunarDate.month, lunarDate.day, lunarDate.leap, getLunarOption(lunarDate));
                    refreshDateDisplay(true);
                }
            } else {
                tabSelector.setSelectorTab(0);
                datePicker.setVisibility(View.VISIBLE);
                lunarDatePicker.setVisibility(View.GONE);
                if (lunarDatePicker.getEmptyStatus() && datePicker.getEmptyStatus()) {
                    updateTitle(null, isLunar);
                } else {
                    // The solar picker is filled from the year, month and day fields the dialog
                    // keeps.
                    datePicker.setEmptyStatus(false);
                    datePicker.updateDate(year, month, day);
                    refreshDateDisplay(false);
                }
            }
        } else {
            VLogUtils.w("selectLunar ignore because lunar is disabled or no changes occured");
        }
        // Runs on both paths, so a refused toggle puts the switch back to the current mode.
        if (lunarSwitch != null) {
            lunarSwitch.setChecked(isLunar);
        }
    }

    @Override
    public final void show() {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // contentView doubles as the built-once flag, so repeated show() calls do not inflate or
        // add the row again.
        if (contentView == null) {


                contentView = inflater.inflate(R.layout.torviria_vtimepicker_boolbuttondatedialog_lunarboolbutton_rom_14_0,null);
                lunarSwitch = contentView.findViewById(R.id.lunarMoveBoolButton);
                // The start state is set before the listener is attached, so it does not go
                // through selectLunar.
                lunarSwitch.setCheckedDirectly(isLunar);
                lunarSwitch.setAdaptNightMode(true);
                lunarSwitch.setCompatCheckedChangedListener(new LunarCheckedListener(this));
                lunarSwitch.setFollowSystemColor(true);

                lunarTextView = contentView.findViewById(R.id.lunarTextView);
                String lunarText = context.getResources().getString(R.string.torviria_timepicker_lunar_word);
                lunarTextView.setText(lunarText);
                VTextWeightUtils.setTextWeightRom14(lunarTextView,50);
            if (contentGroup != null) {
                contentGroup.addView(contentView);
            }
            refreshTitles(true);
            // The switch takes over mode selection, so the tab selector is hidden after the titles
            // are refreshed.
            tabSelector.setVisibility(View.GONE);
            parentContainer = contentView.findViewById(R.id.parentContainer);
        
            // Only the parent row can take focus. The label and the switch are kept out of focus
            // and accessibility, so the row is read as one item through the delegate that holds
            // this dialog.
            parentContainer.setFocusable(true);

            lunarTextView.setFocusable(false);
            lunarSwitch.setFocusable(false);
            lunarSwitch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            parentContainer.setAccessibilityDelegate(new LunarSwitchAccessibilityDelegate(this));
        }
        super.show();
    }
}
