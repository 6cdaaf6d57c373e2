/*
 * Forwards month-column changes to the date picker after mapping the displayed month labels
 * through monthMap. With an empty year, it stores the parsed new month in emptyYearMonth and
 * refreshes the yearless date; otherwise it passes the mapped new month to updateDate.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VStringUtils;

public final class DatePickerMonthListener implements OnDateChangedListener {
    public final VDatePicker datePicker;

    public DatePickerMonthListener(VDatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public void onChanged(String selectMonthStr, String bottomMonthStr) {
        if (datePicker.emptyYear) {
            // The label shown in the column is not parsed directly; monthMap turns it into the
            // string that is parsed.
            datePicker.emptyYearMonth = VStringUtils.parseInt(datePicker.monthMap.get(bottomMonthStr));
            VDatePicker.updateEmptyYearDate(datePicker);
            return;
        }

        String oldDate = datePicker.monthMap.get(selectMonthStr);
        String curDate = datePicker.monthMap.get(bottomMonthStr);
        VDatePicker.updateDate(datePicker, curDate, VDatePicker.DateType.MONTH);
    }
}
