/*
 * Rebuilds a date picker SavedState by handing the Parcel to the SavedState parcel constructor,
 * and creates typed SavedState arrays for the Parcelable framework.
 */
package com.torviria.widget.timepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class DatePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public VDatePicker.SavedState createFromParcel(Parcel parcel) {
        return new VDatePicker.SavedState(parcel);
    }

    @Override
    public VDatePicker.SavedState[] newArray(int size) {
        return new VDatePicker.SavedState[size];
    }
}
