/*
 * Edit item wrapping material-selection data, whose chosen id and restore flag it changes in place
 * on the wrapped data object rather than by copying.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class ImageMaterialSelection(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: ImageMaterialSelectionData
) : EditItem() {
    @SerializedName("edittype")
    override val editType: String = "ImageMaterial"

    /**
     * Only raises the flag; a later updateMaterialId call lowers it again.
     */
    fun restoreToEdit(): Unit {
        data.restoreToEdit = true
    }

    // Negative ids clear the selection, ids past the material count fall back to 0
    fun updateMaterialId(id: Int): Unit {
        if (id < 0) {
            data.materialId = -1
        } else if(id <= data.material.size) {
            data.materialId = id
        } else {
            // For example, with three materials an id of 2 is kept while an id of 7 becomes 0.
            data.materialId = 0
        }
        // Any id change, including a cleared one, drops a pending restore.
        data.restoreToEdit = false
    }
}
