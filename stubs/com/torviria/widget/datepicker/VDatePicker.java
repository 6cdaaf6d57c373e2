// Stands in for the UI library's VDatePicker (vendor code that no registry serves).
package com.torviria.widget.datepicker;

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

    public int emptyYearMonth;
    public int emptyYearDay;
    private boolean calendarStyle;

    public boolean getCalendarStyle() {
        return calendarStyle;
    }

    public void setCalendarStyle(boolean calendarStyle) {
        this.calendarStyle = calendarStyle;
    }

    /** The picker shown in calendar style: this one. */
    public VDatePicker getCalendarPicker() {
        return this;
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

    /** Whether the calendar's day grid shows; this stand-in shows none. */
    public boolean isDayFrameVisibility() {
        return false;
    }

    /** The picked day cell of the calendar grid, or null without a grid. */
    public View getCalendarCurrentSelectedItem() {
        return null;
    }
}
