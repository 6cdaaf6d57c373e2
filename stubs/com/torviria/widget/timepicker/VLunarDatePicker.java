// Stands in for the UI library's VLunarDatePicker (vendor code that no registry serves).
package com.torviria.widget.timepicker;

import android.view.View;
import android.os.Parcelable;
import android.os.Parcel;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLunarDatePicker extends FrameLayout {

    public VLunarDatePicker(Context context) {
        super(context);
    }

    public VLunarDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLunarDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public int month = 1;
    public int day = 1;
    public boolean placeholderSelected;
    /** Whether a picked month waits for the day list; it is then kept in pendingMonth. */
    public boolean deferMonthChange;
    public int pendingMonth = 1;

    /** Selects the month (1-based) and day. */
    public static void setMonthAndDay(VLunarDatePicker picker, int month, int day) {
        picker.month = month;
        picker.day = day;
        picker.placeholderSelected = false;
    }

    /** Applies a month chosen while the day list was not yet updated. */
    public static void applyPendingMonth(VLunarDatePicker picker) {
        setMonthAndDay(picker, picker.pendingMonth, Math.max(1, picker.day));
    }

    /** The placeholder entry ("no year") was picked. */
    public static void handlePlaceholderSelected(VLunarDatePicker picker) {
        picker.placeholderSelected = true;
    }

    /** A value was picked in column (0 year, 1 month, 2 day). */
    public static void handleValueSelected(VLunarDatePicker picker, int value, int column) {
        if (column == 1) {
            picker.month = value;
        } else if (column == 2) {
            picker.day = value;
        }
        picker.placeholderSelected = false;
    }

    /** Whether no date has been picked yet. */
    public boolean emptyStatus = true;
    public int lunarYear;
    public boolean leapMonth;

    public boolean getEmptyStatus() {
        return emptyStatus;
    }

    public void setEmptyStatus(boolean empty) {
        emptyStatus = empty;
    }

    /** Picks a lunar date: year, month (1-12), day, whether the month is a leap month; option is the picker's display option. */
    public void setLunarDate(int year, int month, int day, boolean leap, int option) {
        lunarYear = year;
        leapMonth = leap;
        setMonthAndDay(this, month, day);
        emptyStatus = false;
        requestLayout();
    }

    /** The picked lunar date as a title, such as "2024 闰4月5". */
    public String getLunarTitle() {
        return lunarYear + " " + (leapMonth ? "闰" : "") + month + "月" + day;
    }
}
