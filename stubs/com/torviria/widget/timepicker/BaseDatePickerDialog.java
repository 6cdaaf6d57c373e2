// Stands in for the UI library's base of the date picker dialogs (vendor code that no registry
// serves): a dialog with a solar/lunar VTabSelector over a VDatePicker and a VLunarDatePicker, whose
// title shows the picked date. Subclasses decide how a switch between solar and lunar is made.
package com.torviria.widget.timepicker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.widget.dialog.ScrollableDialog;

import java.util.Calendar;

public abstract class BaseDatePickerDialog extends ScrollableDialog implements ScrollDialogMarker {
    public final LinearLayout contentGroup;
    public final VTabSelector tabSelector;
    public final VDatePicker datePicker;
    public final VLunarDatePicker lunarDatePicker;
    public boolean lunarEnabled = true;
    public boolean isLunar;
    /** Whether the window takes a third of the screen (the tabs are then narrower). */
    public boolean isOneThirdDisplay;
    /** Whether the picker fits in the dialog's scroll view without scrolling. */
    public boolean pickerFitsScrollView = true;
    /** The picked solar date; month is 0-based as in java.util.Calendar. */
    public int year;
    public int month;
    public int day;
    /** The lunar date of the picked solar date. */
    public LunarConverter.LunarDate lunarDate;

    public BaseDatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        lunarDate = new LunarConverter(context).toLunar(year, month, day);
        contentGroup = new LinearLayout(context);
        contentGroup.setOrientation(LinearLayout.VERTICAL);
        tabSelector = new VTabSelector(context);
        // Tab 0 is solar and tab 2 lunar, with a divider between them at index 1.
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                tabSelector.addView(new View(context), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                continue;
            }
            VUnderlineTextView tab = new VUnderlineTextView(context);
            tab.setText(i == 0 ? "公历" : "农历");
            tabSelector.tabViews[i / 2] = tab;
            boolean lunar = i == 2;
            tab.setOnClickListener(v -> selectLunar(lunar));
            tabSelector.addView(tab);
        }
        tabSelector.setSelectorTab(0);
        datePicker = new VDatePicker(context);
        lunarDatePicker = new VLunarDatePicker(context);
        lunarDatePicker.setVisibility(View.GONE);
        contentGroup.addView(tabSelector);
        contentGroup.addView(datePicker);
        contentGroup.addView(lunarDatePicker);
        setContentView(contentGroup);
    }

    /** Shows the lunar (true) or solar (false) picker. */
    public abstract void selectLunar(boolean lunar);

    /** The lunar picker's display option for a date: 1 for a leap month, else 0. */
    public int getLunarOption(LunarConverter.LunarDate date) {
        return date.leap ? 1 : 0;
    }

    /** Puts the picked date in the title: lunarTitle when lunar, else the solar date. */
    public void updateTitle(String lunarTitle, boolean lunar) {
        setTitle(lunar && lunarTitle != null ? lunarTitle : year + "-" + (month + 1) + "-" + day);
    }

    /** Shows the date of the lunar (true) or solar (false) picker in the title. */
    public void refreshDateDisplay(boolean lunar) {
        updateTitle(lunar ? lunarDatePicker.getLunarTitle() : null, lunar);
    }

    /** Refreshes the title; withSwitch tells that a solar/lunar switch stands in for the tabs. */
    public void refreshTitles(boolean withSwitch) {
        refreshDateDisplay(isLunar);
    }

    public void setPickerFitsScrollView(boolean fits) {
        pickerFitsScrollView = fits;
    }
}
