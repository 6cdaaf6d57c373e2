/*
 * Rebuilds BaseCropEditorView.SaveState from a Parcel in a fixed order: two float arrays, two
 * RectFs, a float array, a RectF, two float arrays, two RectFs and two ints.
 */
package com.evmerel.theme.crop.widget

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

class SaveStateCreator : Parcelable.Creator<BaseCropEditorView.SaveState> {
    override fun createFromParcel(parcel: Parcel): BaseCropEditorView.SaveState {
        // The reads must follow the order in which the values were written; a missing array or
        // RectF makes the !! throw NullPointerException.
        return BaseCropEditorView.SaveState(
            parcel.createFloatArray()!!,
            parcel.createFloatArray()!!,
            parcel.readParcelable<RectF>(BaseCropEditorView.SaveState::class.java.classLoader)!!,
            parcel.readParcelable<RectF>(BaseCropEditorView.SaveState::class.java.classLoader)!!,
            parcel.createFloatArray()!!,
            parcel.readParcelable<RectF>(BaseCropEditorView.SaveState::class.java.classLoader)!!,
            parcel.createFloatArray()!!,
            parcel.createFloatArray()!!,
            parcel.readParcelable<RectF>(BaseCropEditorView.SaveState::class.java.classLoader)!!,
            parcel.readParcelable<RectF>(BaseCropEditorView.SaveState::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt()
        )
    }

    /**
     * Returns an all-null array of the requested size, as Parcelable.Creator expects.
     */
    override fun newArray(size: Int): Array<BaseCropEditorView.SaveState?> {
        return arrayOfNulls(size)
    }
}
