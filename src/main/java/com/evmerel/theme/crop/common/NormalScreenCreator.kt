/*
 * Parcelable creator for the Normal singleton: it reads and discards one int, then returns the
 * shared object. newArray returns an all-null array of that size.
 */
package com.evmerel.theme.crop.common

import android.os.Parcel
import android.os.Parcelable

public class NormalScreenCreator : Parcelable.Creator<CropExportVideoType.Normal> {
    override fun createFromParcel(parcel: Parcel): CropExportVideoType.Normal {
        parcel.readInt()
        return CropExportVideoType.Normal
    }

    override fun newArray(size: Int): Array<CropExportVideoType.Normal?> {
        return arrayOfNulls(size)
    }
}
