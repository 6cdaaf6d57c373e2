/*
 * Defines four singleton crop export variants that can be passed through a Parcel. Every variant
 * writes the same single int, so the payload does not say which variant it is; that is settled by
 * the class whose CREATOR the reader uses.
 */
package com.evmerel.theme.crop.common

import android.os.Parcel
import android.os.Parcelable

sealed class CropExportVideoType : Parcelable {
    data object Normal : CropExportVideoType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Normal> = NormalScreenCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The payload is only the marker 1, and it is the same in all four variants.
            dest.writeInt(1)
        }
    }

    data object FoldInnerScreen : CropExportVideoType() {
        @JvmField
        val CREATOR: Parcelable.Creator<FoldInnerScreen> = FoldInnerScreenCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object FlipOuterScreen : CropExportVideoType() {
        @JvmField
        val CREATOR: Parcelable.Creator<FlipOuterScreen> = FlipOuterScreenCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object FoldOuterScreen : CropExportVideoType() {
        @JvmField
        val CREATOR: Parcelable.Creator<FoldOuterScreen> = FoldOuterScreenCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
