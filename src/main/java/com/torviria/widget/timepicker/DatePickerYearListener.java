/*
 * Sets the date picker's emptyYear flag from the new year label, then refreshes either the
 * yearless date or the full date. The day and month listeners read that flag to pick their own
 * path.
 */
package com.torviria.widget.timepicker;

public final class DatePickerYearListener implements OnDateChangedListener {
    public final VDatePicker datePicker;

    public DatePickerYearListener(VDatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public void onChanged(String selectYearStr, String bottomYearStr) {
        // Only labels made entirely of dashes count as empty, e.g. "----" matches while a numeric
        // year does not.
        boolean isEmptyYear = bottomYearStr.matches("[-]+");
        if (isEmptyYear) {
            datePicker.emptyYear = true;
            VDatePicker.updateEmptyYearDate(datePicker);
        } else {
            datePicker.emptyYear = false;
            VDatePicker.updateDate(datePicker, bottomYearStr, VDatePicker.DateType.YEAR);
        }
    }
}
