/*
 * Forwards day-column changes to the date picker. While the year column is empty, it parses the
 * new day into emptyYearDay and refreshes the yearless date; otherwise it passes the day string to
 * updateDate.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VStringUtils;

public final class DatePickerDayListener implements OnDateChangedListener {
    public final VDatePicker datePicker;

    public DatePickerDayListener(VDatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public void onChanged(String oldVal, String newVal) {
        // emptyYear is set by the year listener when the year label is made of dashes only.
        if (datePicker.emptyYear) {
            datePicker.emptyYearDay = VStringUtils.parseInt(newVal);
            VDatePicker.updateEmptyYearDate(datePicker);
            return;
        }
        VDatePicker.updateDate(datePicker, newVal, VDatePicker.DateType.DAY);
    }
}
