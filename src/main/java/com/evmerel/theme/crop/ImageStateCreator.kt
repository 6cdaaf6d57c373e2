/*
 * Rebuilds the crop page's saved ImageState from a parcel; any nonzero int reads back as true, so
 * only 0 gives false.
 */
package com.evmerel.theme.crop

import android.os.Parcel
import android.os.Parcelable
import com.evmerel.theme.crop.MediaCropActivity.CropSaveState.ImageState

/**
 * Reads the four scroll-screen flags in the order ImageState.writeToParcel writes them.
 */
class ImageStateCreator : Parcelable.Creator<ImageState> {
    override fun createFromParcel(parcel: Parcel): ImageState {
        // Argument order must match the write order, since swapping two reads silently swaps those
        // flags.
        return ImageState(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<ImageState?> {
        return arrayOfNulls(size)
    }
}
