// Stands in for the UI library's VTimePicker (vendor code that no registry serves).
package com.torviria.widget.timepicker;

import java.text.DateFormatSymbols;
import android.view.View;
import android.os.Parcelable;
import android.os.Parcel;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * In this stub the time picker is a FrameLayout holding one TextView and plain fields. refreshTime
 * derives hourOfDay from hour and the AM/PM flag (hour 12 with isAm false gives 12, with isAm true
 * gives 0), and notifyTimeChanged then reports it to the listener.
 */
public class VTimePicker extends FrameLayout {
    public final Context context = getContext();
    /** The text view of the picked time. */
    public final TextView timeTextView = new TextView(context);

    {
        addView(timeTextView);
    }

    public VTimePicker(Context context) {
        super(context);
    }

    public VTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The picker's saved state. */
    public static class SavedState extends View.BaseSavedState {
        public int hourOfDay;
        public int minute;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            hourOfDay = in.readInt();
            minute = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(hourOfDay);
            out.writeInt(minute);
        }
    }

    public int hour;
    public int hourOfDay;
    public int minute;
    public boolean is24HourView;
    public boolean isAm = true;
    public String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
    private OnTimeChangedListener onTimeChangedListener;

    /** Told when the picked time changes. */
    public interface OnTimeChangedListener {
        void onTimeChanged(VTimePicker view, int hourOfDay, int minute);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        onTimeChangedListener = listener;
    }

    /** Works hourOfDay out again from the 12- or 24-hour hour and the AM/PM flag. */
    public void refreshTime() {
        hourOfDay = is24HourView ? hour : (hour % 12) + (isAm ? 0 : 12);
    }

    public void notifyTimeChanged() {
        refreshTime();
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, hourOfDay, minute);
        }
    }
}
