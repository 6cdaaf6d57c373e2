/*
 * Parcelable creator that rebuilds a video state.
 */
package com.evmerel.theme.crop

import android.os.Parcel
import android.os.Parcelable
import com.evmerel.theme.crop.MediaCropActivity.CropSaveState.VideoState

class VideoStateCreator : Parcelable.Creator<VideoState> {
    /**
     * Reads four ints and then one int as a flag, with nonzero meaning true; the read order must
     * match the write order.
     */
    override fun createFromParcel(parcel: Parcel): VideoState {
        return VideoState(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<VideoState?> {
        return arrayOfNulls(size)
    }
}
