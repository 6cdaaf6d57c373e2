/*
 * Parcelable creator that rebuilds VBottomSheetBehavior.SavedState from a parcel, passing the
 * class loader through when one is supplied.
 */
package com.torviria.widget.sheet;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<VBottomSheetBehavior.SavedState> {
    @Override // android.os.Parcelable.Creator
    public final VBottomSheetBehavior.SavedState createFromParcel(Parcel in) {
        // The overload without a loader forwards null as the class loader.
        return new VBottomSheetBehavior.SavedState(in, (ClassLoader) null);
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final VBottomSheetBehavior.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VBottomSheetBehavior.SavedState(in, loader);
    }

    @Override // android.os.Parcelable.Creator
    public final VBottomSheetBehavior.SavedState[] newArray(int size) {
        // Returns an array of the requested size in which every slot is null.
        return new VBottomSheetBehavior.SavedState[size];
    }
}
