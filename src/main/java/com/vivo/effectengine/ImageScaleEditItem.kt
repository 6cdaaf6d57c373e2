/*
 * Edit item that pairs an edit name with scale data, and has Gson write the fixed type tag
 * ImageScaleEditItem under the key edittype.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageScaleEditItem(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: ImageScaleData
): EditItem() {
    @SerializedName("edittype")
    override val editType: String = "ImageScaleEditItem"
}
