/*
 * Gson-mapped wallpaper settings: material lists with an id, source paths and background colour
 * fields. The class overrides equals and hashCode so that its three arrays compare by content. Any
 * constructor field that is added must be added to both methods to keep equal objects hashing
 * alike.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class WallpaperData(
    @SerializedName("material")
    val material:Array<String> = arrayOf(),
    @SerializedName("materialName")
    val materialName:Array<String> = arrayOf(),
    @SerializedName("materialId")
    var materialId:Int = 0,
    @SerializedName("src")
    val src: String = "",
    @SerializedName("editing_src")
    var editing_src: String = "",
    @SerializedName("bgCorlor")
    var bgCorlor: String = "",
    @SerializedName("bgAlpha")//透明度
    var bgAlpha: String = "",
    @SerializedName("bgColors")//背景颜色数组
    val bgColors: Array<String> = arrayOf(),
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and any object of another class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as WallpaperData

        if (!material.contentEquals(other.material)) return false
        if (!materialName.contentEquals(other.materialName)) return false
        if (materialId != other.materialId) return false
        if (src != other.src) return false
        if (editing_src != other.editing_src) return false
        if (bgCorlor != other.bgCorlor) return false
        if (bgAlpha != other.bgAlpha) return false
        // Without contentEquals, two otherwise identical instances holding separate bgColors
        // arrays would compare unequal.
        if (!bgColors.contentEquals(other.bgColors)) return false

        return true
    }

    /**
     * Each field is folded in with the multiplier 31 in the same order that equals checks them.
     * Empty arrays contribute 1 and empty strings contribute 0.
     */
    override fun hashCode(): Int {
        var result = material.contentHashCode()
        result = 31 * result + materialName.contentHashCode()
        result = 31 * result + materialId
        result = 31 * result + src.hashCode()
        result = 31 * result + editing_src.hashCode()
        result = 31 * result + bgCorlor.hashCode()
        result = 31 * result + bgAlpha.hashCode()
        result = 31 * result + bgColors.contentHashCode()
        return result
    }
}
