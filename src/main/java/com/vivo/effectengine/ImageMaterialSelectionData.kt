/*
 * Gson-mapped selection state: material lists, the chosen id (default -1, which the edit items set
 * to clear a choice) and a restore flag. Equality and hashing are written by hand so the two
 * arrays compare by content.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageMaterialSelectionData(
    @SerializedName("material") val material: Array<String> = arrayOf(),
    @SerializedName("materialName") val materialName: Array<String> = arrayOf(),
    @SerializedName("materialId") var materialId: Int = -1,
    @SerializedName("restoreToEdit") var restoreToEdit: Boolean = false
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance of a subclass never compares equal to this
        // class.
        if (javaClass != other?.javaClass) return false

        other as ImageMaterialSelectionData

        if (!material.contentEquals(other.material)) return false
        if (!materialName.contentEquals(other.materialName)) return false
        if (materialId != other.materialId) return false
        return restoreToEdit == other.restoreToEdit
    }

    /**
     * Hashing mirrors equals field by field, with content hashes for the arrays and multiply-by-31
     * mixing, so objects that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = material.contentHashCode()
        result = 31 * result + materialName.contentHashCode()
        result = 31 * result + materialId
        result = 31 * result + restoreToEdit.hashCode()
        return result
    }
}
