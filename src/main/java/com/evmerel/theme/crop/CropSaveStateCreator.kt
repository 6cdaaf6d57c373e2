/*
 * Parcelable creator that rebuilds a crop save state from a parcel.
 */
package com.evmerel.theme.crop

import android.os.Parcel
import android.os.Parcelable
import com.evmerel.theme.crop.MediaCropActivity.CropSaveState

class CropSaveStateCreator : Parcelable.Creator<CropSaveState> {
    /**
     * Reads the image, video and live photo states, then two ints as flags where any nonzero value
     * means true; the read order must match the write order.
     */
    override fun createFromParcel(parcel: Parcel): CropSaveState {
        return CropSaveState(
            CropSaveState.ImageState.CREATOR.createFromParcel(parcel),
            CropSaveState.VideoState.CREATOR.createFromParcel(parcel),
            CropSaveState.LivePhotoState.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<CropSaveState?> {
        return arrayOfNulls(size)
    }
}
