/*
 * Rebuilds a time picker SavedState by passing the Parcel to its parcel constructor, and creates
 * typed SavedState arrays for the Parcelable framework.
 */
package com.torviria.widget.timepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public VTimePicker.SavedState createFromParcel(Parcel parcel) {
        return new VTimePicker.SavedState(parcel);
    }

    @Override
    public VTimePicker.SavedState[] newArray(int size) {
        return new VTimePicker.SavedState[size];
    }
}
