/*
 * Parcelable creator for the FoldOuterScreen singleton: it reads and discards one int, then
 * returns the shared object. newArray returns an all-null array of the requested size.
 */
package com.evmerel.theme.crop.common

import android.os.Parcel
import android.os.Parcelable

public class FoldOuterScreenCreator : Parcelable.Creator<CropExportVideoType.FoldOuterScreen> {
    override fun createFromParcel(parcel: Parcel): CropExportVideoType.FoldOuterScreen {
        parcel.readInt()
        return CropExportVideoType.FoldOuterScreen
    }

    override fun newArray(size: Int): Array<CropExportVideoType.FoldOuterScreen?> {
        return arrayOfNulls(size)
    }
}
