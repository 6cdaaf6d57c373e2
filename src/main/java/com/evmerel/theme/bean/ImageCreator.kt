/*
 * Parcelable creator for the Image object: it reads and drops one int and returns the same
 * singleton every time.
 */
package com.evmerel.theme.bean

import android.os.Parcel
import android.os.Parcelable

class ImageCreator : Parcelable.Creator<SelectMediaType.Image> {
    override fun createFromParcel(parcel: Parcel): SelectMediaType.Image {
        parcel.readInt()
        return SelectMediaType.Image
    }

    override fun newArray(size: Int): Array<out SelectMediaType.Image?> {
        return arrayOfNulls(size)
    }
}
