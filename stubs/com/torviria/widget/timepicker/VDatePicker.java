// Stands in for the UI library's VDatePicker (vendor code that no registry serves).
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VStringUtils;
import android.view.View;
import android.os.Parcelable;
import android.os.Parcel;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VDatePicker extends FrameLayout {

    public VDatePicker(Context context) {
        super(context);
    }

    public VDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The picker's saved state. */
    public static class SavedState extends View.BaseSavedState {
        public int year;
        public int month;
        public int day;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(year);
            out.writeInt(month);
            out.writeInt(day);
        }
    }

    /** The columns of the picker. */
    public enum DateType {
        YEAR, MONTH, DAY
    }

    /** True while the year column shows the "no year" entry. */
    public boolean emptyYear;
    public int emptyYearMonth;
    public int emptyYearDay;
    /** The month column's labels, each to its month number as text. */
    public final java.util.HashMap<String, String> monthMap = new java.util.HashMap<>();
    private boolean calendarStyle;

    public boolean getCalendarStyle() {
        return calendarStyle;
    }

    public void setCalendarStyle(boolean calendarStyle) {
        this.calendarStyle = calendarStyle;
    }

    private com.torviria.widget.datepicker.VDatePicker calendarPicker;

    /** The picker shown in calendar style, made on first use. */
    public com.torviria.widget.datepicker.VDatePicker getCalendarPicker() {
        if (calendarPicker == null) {
            calendarPicker = new com.torviria.widget.datepicker.VDatePicker(getContext());
        }
        return calendarPicker;
    }

    /** Applies the month and day picked while the year is left empty. */
    public static void updateEmptyYearDate(VDatePicker picker) {
        picker.requestLayout();
    }

    public int year;
    public int month;
    public int day;

    /** Sets the picked value of one column from its text. */
    public static void updateDate(VDatePicker picker, String value, DateType type) {
        int v = VStringUtils.parseInt(value);
        if (type == DateType.YEAR) {
            picker.year = v;
        } else if (type == DateType.MONTH) {
            picker.month = v;
        } else {
            picker.day = v;
        }
    }

    /** Whether no date has been picked yet. */
    public boolean emptyStatus = true;

    public boolean getEmptyStatus() {
        return emptyStatus;
    }

    public void setEmptyStatus(boolean empty) {
        emptyStatus = empty;
    }

    /** Picks the date; month is 0-based as in java.util.Calendar. */
    public void updateDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        emptyStatus = false;
        requestLayout();
    }
}
