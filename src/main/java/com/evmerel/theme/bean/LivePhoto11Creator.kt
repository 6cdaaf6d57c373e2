/*
 * Parcelable creator for LivePhoto11: it reads and drops one int and returns the same singleton
 * every time.
 */
package com.evmerel.theme.bean

import android.os.Parcel
import android.os.Parcelable

class LivePhoto11Creator : Parcelable.Creator<SelectMediaType.LivePhoto11> {
    override fun createFromParcel(parcel: Parcel): SelectMediaType.LivePhoto11 {
        parcel.readInt()
        return SelectMediaType.LivePhoto11
    }

    override fun newArray(size: Int): Array<out SelectMediaType.LivePhoto11?> {
        return arrayOfNulls(size)
    }
}
