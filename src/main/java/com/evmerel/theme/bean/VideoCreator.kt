package com.evmerel.theme.bean

import android.os.Parcel
import android.os.Parcelable

class VideoCreator : Parcelable.Creator<SelectMediaType.Video> {
    /**
     * Consumes one int from the parcel and always returns the single Video object.
     */
    override fun createFromParcel(parcel: Parcel): SelectMediaType.Video {
        parcel.readInt()
        return SelectMediaType.Video
    }

    override fun newArray(size: Int): Array<out SelectMediaType.Video?> {
        return arrayOfNulls(size)
    }
}
