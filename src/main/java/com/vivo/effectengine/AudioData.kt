/*
 * Describes an audio choice either as an index into the material list or as a direct src and name,
 * with -1 as the default index. The update methods keep the two forms apart: a non-negative index
 * clears src and name, while setting src or name drops the index back to -1. Equality compares the
 * arrays by content.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule

import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class AudioData(
    @SerializedName("material")
    val material: Array<String> = arrayOf(),

    @SerializedName("materialName")
    val materialName: Array<String> = arrayOf(),

    @SerializedName("materialId")
    var materialId: Int = -1,

    @SerializedName("src")
    var src: String = "",

    @SerializedName("name")
    var name: String = ""
) {
    /**
     * Arrays are compared by content, not by reference as the generated data-class equals would
     * do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AudioData

        if (!material.contentEquals(other.material)) return false
        if (!materialName.contentEquals(other.materialName)) return false
        if (materialId != other.materialId) return false
        if (src != other.src) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Built from array contents so that instances equal under the content-based equals also hash
     * the same.
     */
    override fun hashCode(): Int {
        var result = material.contentHashCode()
        result = 31 * result + materialName.contentHashCode()
        result = 31 * result + materialId
        result = 31 * result + src.hashCode()
        result = 31 * result + src.hashCode()
        return result
    }

    /**
     * Only a non-negative index clears the direct fields: updateMaterialId(2) empties src and
     * name, while updateMaterialId(-1) stores -1 and keeps them.
     */
    fun updateMaterialId(type: Int) {
        materialId = type
        if (type >= 0) {
            src = ""
            name = ""
        }
    }

    /**
     * Setting -1 leaves no material index selected beside the direct source.
     */
    fun updateSrc(src: String) {
        this.src = src
        materialId = -1
    }

    /**
     * Like updateSrc, a direct name clears any material index.
     */
    fun updateName(name: String) {
        this.name = name
        materialId = -1
    }
}
