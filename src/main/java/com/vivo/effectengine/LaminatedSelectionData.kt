/*
 * Gson-mapped selection of material strings, their names and a chosen id. The class overrides
 * equals and hashCode so that the arrays compare by content rather than by reference, and
 * materialId defaults to -1.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class LaminatedSelectionData(
    @SerializedName("material")
    val material:Array<String> = arrayOf(),
    @SerializedName("materialName")
    val materialName:Array<String> = arrayOf(),
    @SerializedName("materialId")
    var materialId:Int = -1,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LaminatedSelectionData

        // contentEquals compares element by element, so two instances parsed from the same JSON
        // are equal even though their arrays are distinct objects.
        if (!material.contentEquals(other.material)) return false
        if (!materialName.contentEquals(other.materialName)) return false
        if (materialId != other.materialId) return false

        return true
    }

    /**
     * Empty arrays hash to 1, so a default instance gives 1, then 31*1+1=32, then 31*32-1=991.
     */
    override fun hashCode(): Int {
        var result = material.contentHashCode()
        result = 31 * result + materialName.contentHashCode()
        result = 31 * result + materialId
        return result
    }
}
