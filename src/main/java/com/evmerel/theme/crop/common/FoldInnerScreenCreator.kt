/*
 * Parcelable creator for the FoldInnerScreen singleton: it reads and discards one int, then
 * returns the shared object. newArray returns an all-null array of the requested size.
 */
package com.evmerel.theme.crop.common

import android.os.Parcel
import android.os.Parcelable

public class FoldInnerScreenCreator : Parcelable.Creator<CropExportVideoType.FoldInnerScreen> {
    override fun createFromParcel(parcel: Parcel): CropExportVideoType.FoldInnerScreen {
        parcel.readInt()
        return CropExportVideoType.FoldInnerScreen
    }

    override fun newArray(size: Int): Array<CropExportVideoType.FoldInnerScreen?> {
        return arrayOfNulls(size)
    }
}
