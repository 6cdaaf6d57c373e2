/*
 * Rebuilds a lunar date picker SavedState by passing the Parcel to its parcel constructor, and
 * creates typed SavedState arrays for the Parcelable framework.
 */
package com.torviria.widget.timepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class LunarDatePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public VLunarDatePicker.SavedState createFromParcel(Parcel parcel) {
        return new VLunarDatePicker.SavedState(parcel);
    }

    @Override
    public VLunarDatePicker.SavedState[] newArray(int size) {
        return new VLunarDatePicker.SavedState[size];
    }
}
