// Stands in for the effect engine's ImageData: the "data" object of a GestureImage edit item, read
// from the wallpaper's edit JSON by EditItemAdapter.
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

data class ImageData(
    /** 1 marks an acrylic image. */
    @SerializedName("image_type")
    val image_type: Int = 0,
    /** Path of the image being edited; empty when none. */
    @SerializedName("editing_src")
    var editing_src: String = ""
)
