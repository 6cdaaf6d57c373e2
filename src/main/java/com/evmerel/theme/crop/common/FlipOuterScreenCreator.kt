/*
 * Parcelable creator for the FlipOuterScreen singleton: it reads and discards one int, then
 * returns the shared object. newArray returns an all-null array of the requested size.
 */
package com.evmerel.theme.crop.common

import android.os.Parcel
import android.os.Parcelable

public class FlipOuterScreenCreator : Parcelable.Creator<CropExportVideoType.FlipOuterScreen> {
    override fun createFromParcel(parcel: Parcel): CropExportVideoType.FlipOuterScreen {
        parcel.readInt()
        return CropExportVideoType.FlipOuterScreen
    }

    override fun newArray(size: Int): Array<CropExportVideoType.FlipOuterScreen?> {
        return arrayOfNulls(size)
    }
}
