/*
 * Edit item wrapping laminated selection data, whose material id it rewrites in place through
 * updateMaterialId.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class LaminatedSelection(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: LaminatedSelectionData
): EditItem() {
    @SerializedName("edittype")
    override val editType: String = "LaminatedSelection"

    // Negative ids clear the selection, ids past the material count fall back to 0
    fun updateMaterialId(id: Int) {
        // This method sets only materialId and touches no other field. For example, with three
        // materials an id of 2 is kept while an id of 7 becomes 0.
        if (id < 0) {
            data.materialId = -1
        } else if (id <= data.material.size) {
            data.materialId = id
        } else {
            data.materialId = 0
        }
    }
}
