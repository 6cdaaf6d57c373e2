package com.evmerel.theme.crop.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator implementation for AreaCropOperatorView.SavedState
 */
public final class SavedStateCreator implements Parcelable.Creator<AreaCropOperatorView.SavedState> {

    ////////////////// createFromParcel

    /**
     * Create AreaCropOperatorView.SavedState object from Parcel
     * @param parcel Parcel to read from
     * @return Created AreaCropOperatorView.SavedState object
     */
    @Override // android.os.Parcelable.Creator
    public AreaCropOperatorView.SavedState createFromParcel(Parcel parcel) {
        // A null parcel gives a SavedState with default fractions instead of throwing.
        AreaCropOperatorView.SavedState savedState = new AreaCropOperatorView.SavedState();
        if (parcel != null) {
            // The fractions must be read left, top, right, bottom, in the same order they were
            // written.
            savedState.fractionLeft = parcel.readFloat();
            savedState.fractionTop = parcel.readFloat();
            savedState.fractionRight = parcel.readFloat();
            savedState.fractionBottom = parcel.readFloat();
        }
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public AreaCropOperatorView.SavedState[] newArray(int i) {
        return new AreaCropOperatorView.SavedState[i];
    }
}
