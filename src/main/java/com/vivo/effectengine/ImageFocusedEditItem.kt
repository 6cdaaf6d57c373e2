/*
 * Edit item that pairs an edit name with focus-region data, and has Gson write the fixed type tag
 * ImageFocusedEditItem under the key edittype.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageFocusedEditItem(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: ImageFocusedData
): EditItem() {
    @SerializedName("edittype")
    override val editType: String = "ImageFocusedEditItem"
}
