/*
 * Receives the date picked in the lunar date dialog and writes it back to the row that opened it.
 * It then refreshes the preview from the adapter's items, settings and engine.
 */
package app.attendance;

public final class DateSetListener implements com.torviria.widget.timepicker.LunarDateDialog.OnDateSetListener {
    public final DatePickerClickListener owner;

    public DateSetListener(DatePickerClickListener datePickerClickListener) {
        this.owner = datePickerClickListener;
    }

    @Override
    public void onDateSet(int i, int i2, int i3, boolean z) {
        DatePickerClickListener datePickerClickListener = this.owner;
        // The boolean tells whether the lunar choice was active. In both cases the timestamp is
        // built from the solar year, month and day. Only the lunar flag and the shown text differ:
        // converter text for lunar, or the timestamp formatted as a solar string.
        if (z) {
            datePickerClickListener.editableBean.setLunar(1);
            datePickerClickListener.editableBean.setData(AttendanceUtil.solarCalendar2Timestamp(i, i2, i3));
            com.torviria.widget.timepicker.LunarConverter.LunarDate lunarDate = new com.torviria.widget.timepicker.LunarConverter(datePickerClickListener.controller.context).toLunar(i, i2, i3);
            datePickerClickListener.holder.targetData.setText(lunarDate.text);
        } else {
            datePickerClickListener.editableBean.setLunar(0);
            datePickerClickListener.editableBean.setData(AttendanceUtil.solarCalendar2Timestamp(i, i2, i3));
            datePickerClickListener.holder.targetData.setText(AttendanceUtil.timeStamp2SolarString(datePickerClickListener.editableBean.getData()));
        }
        AttendanceAdapter attendanceAdapter = datePickerClickListener.controller;
        AttendanceUtil.refreshView(attendanceAdapter.items, attendanceAdapter.settings, attendanceAdapter.engine);
    }
}
