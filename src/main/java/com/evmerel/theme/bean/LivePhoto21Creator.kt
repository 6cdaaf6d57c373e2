/*
 * Parcelable creator for LivePhoto21: it reads and drops one int and returns the same singleton
 * every time.
 */
package com.evmerel.theme.bean

import android.os.Parcel
import android.os.Parcelable

class LivePhoto21Creator : Parcelable.Creator<SelectMediaType.LivePhoto21> {
    override fun createFromParcel(parcel: Parcel): SelectMediaType.LivePhoto21 {
        parcel.readInt()
        return SelectMediaType.LivePhoto21
    }

    override fun newArray(size: Int): Array<out SelectMediaType.LivePhoto21?> {
        return arrayOfNulls(size)
    }
}
