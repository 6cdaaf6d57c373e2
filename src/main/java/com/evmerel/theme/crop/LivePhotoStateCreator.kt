/*
 * Parcelable creator that rebuilds a live photo state from a single int, where nonzero means true.
 */
package com.evmerel.theme.crop

import android.os.Parcel
import android.os.Parcelable
import com.evmerel.theme.crop.MediaCropActivity.CropSaveState.LivePhotoState

class LivePhotoStateCreator : Parcelable.Creator<LivePhotoState> {
    override fun createFromParcel(parcel: Parcel): LivePhotoState {
        return LivePhotoState(
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<LivePhotoState?> {
        return arrayOfNulls(size)
    }
}
