/*
 * Gson-serialized edit item whose wallpaper background is chosen from an indexed material, a solid
 * color or a custom picture. Each updater mutates the shared WallpaperData, rewriting materialId
 * and bgCorlor together to mark which source is active. Invalid or empty input is ignored, except
 * in updateEditSrc.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName
import annotation.AutoRegisterModule

@AutoRegisterModule
data class EditableWallpaper(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: WallpaperData
) : EditItem() {

    @SerializedName("edittype")
    override val editType: String = "EditableWallpaper"

    fun updateMaterialId(value: Int) {
        // An out-of-range index, such as 3 when material has three entries, leaves the data
        // unchanged.
        if (value >= 0 && value < data.material.size) {
            // use material
            data.materialId = value
            data.bgCorlor = ""
        }
    }

    fun updateBgColor(colorConfig: String) {
        if (colorConfig.isNotEmpty()) {
            // use solid color
            data.materialId = -1
            data.bgCorlor = colorConfig
        }
    }

    fun updateAlpha(alpha: String) {
        if (alpha.isNotEmpty()) {
            data.bgAlpha = alpha
        }
    }

    fun updateEditSrc(src: String) {
        if (src.isNotEmpty()) {
            // use custom picture
            data.materialId = -1
            data.editing_src = src
            data.bgCorlor = ""
        } else {
            // clear custom picture and color
            data.materialId = -1
            data.editing_src = ""
            data.bgCorlor = ""
        }
    }
}
