/*
 * Holds animation materials, their display names and the chosen index, read from JSON by their
 * serialized keys. Equality and hashing are written by hand so the arrays are compared by content.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule

import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class AnimationSelectionData(
    @SerializedName("material")
    val material: Array<String> = arrayOf(),

    @SerializedName("materialName")
    val materialName: Array<String> = arrayOf(),

    @SerializedName("materialId")
    var materialId: Int = -1
) {
    /**
     * The generated data-class equals would compare the arrays by reference, so two parsed copies
     * with the same lists would differ without these contentEquals checks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AnimationSelectionData

        if (!material.contentEquals(other.material)) return false
        if (!materialName.contentEquals(other.materialName)) return false
        if (materialId != other.materialId) return false

        return true
    }

    /**
     * Uses contentHashCode so that instances equal under the content-based equals also share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = material.contentHashCode()
        result = 31 * result + materialName.contentHashCode()
        result = 31 * result + materialId
        return result
    }
}
