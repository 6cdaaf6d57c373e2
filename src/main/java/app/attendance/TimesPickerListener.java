/*
 * Records each picker selection as a count in the shared values array of TimesClickListener, for
 * the confirm handler to read.
 */
package app.attendance;

import com.torviria.widget.timepicker.VScrollNumberPicker;

public final class TimesPickerListener implements com.torviria.widget.timepicker.PickerMarkerTwo {
    public final TimesClickListener holder;

    public TimesPickerListener(TimesClickListener timesClickListener) {
        this.holder = timesClickListener;
    }

    public void onItemSelected(VScrollNumberPicker vScrollNumberPicker, Object obj, int i) {
        TimesClickListener timesClickListener = this.holder;
        // The label is looked up by index in a newly built times array, so that array must list
        // entries in the same order as the picker data.
        String str = (String) AttendanceUtil.getAttendanceTimesStrArray(timesClickListener.holder.context).get(i);
        long[] jArr = timesClickListener.values;
        // 99999 stands for endless times; non-numeric entries fall back to it
        jArr[0] = 99999;
        try {
            jArr[0] = Integer.parseInt(str);
        } catch (Exception unused) {
            timesClickListener.values[0] = 99999;
        }
    }
}
