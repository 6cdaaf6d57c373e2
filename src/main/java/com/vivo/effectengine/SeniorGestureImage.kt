/*
 * Gson-mapped gesture-image edit item whose editType is fixed to "GestureImage". It checks
 * image_type and rewrites the editing source inside its ImageData.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class SeniorGestureImage(
        @SerializedName("editname")
        override val editName: String,
        @SerializedName("data")
        val data: ImageData
) : EditItem() {

    @SerializedName("edittype")
    override val editType: String = "GestureImage"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // editType is left out of the comparison because every instance carries the same constant.
        if (other !is SeniorGestureImage) return false

        if (editName != other.editName) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = editName.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * True only when image_type equals exactly 1.
     */
    fun isAcrylicImage(): Boolean {
        return data.image_type == 1
    }

    /**
     * This mutates the ImageData in place, so any copy() of this item that shares the same data
     * reference sees the change. An empty src stores an empty string.
     */
    fun updateEditSrc(src: String) {
        if (src.isNotEmpty()) {
            data.editing_src = src
        } else {
            data.editing_src = ""
        }
    }
}
