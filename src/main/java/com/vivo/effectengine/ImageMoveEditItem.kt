/*
 * Edit item that pairs an edit name with move offsets, and has Gson write the fixed type tag
 * ImageMoveEditItem under the key edittype.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageMoveEditItem(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: ImageMoveData
): EditItem() {
    @SerializedName("edittype")
    override val editType: String = "ImageMoveEditItem"
}
