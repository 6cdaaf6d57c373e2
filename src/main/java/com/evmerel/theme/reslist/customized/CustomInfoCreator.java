/*
 * Android Parcelable creator for ResListSelectorCustomized.CustomInfo: createFromParcel hands the
 * parcel to CustomInfo's Parcel constructor to read the fields back, and newArray returns an array
 * of the requested size with null entries.
 */
package com.evmerel.theme.reslist.customized;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomInfoCreator implements Parcelable.Creator {
    @Override
    public ResListSelectorCustomized.CustomInfo createFromParcel(Parcel in) {
        return new ResListSelectorCustomized.CustomInfo(in);
    }

    @Override
    public ResListSelectorCustomized.CustomInfo[] newArray(int size) {
        return new ResListSelectorCustomized.CustomInfo[size];
    }
}
