/*
 * An edit item whose serialized edittype is "AnimationSelection" and whose data chooses one entry
 * of an animation material list.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule

import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class AnimationSelection(

    @SerializedName("editname")
    override val editName: String,

    @SerializedName("data")
    val data: AnimationSelectionData

) : EditItem() {

    @SerializedName("edittype")
    override val editType: String = "AnimationSelection"

    /**
     * Negative input becomes -1, values from 0 through material.size are kept, and larger values
     * reset to 0; with three materials, 3 is stored and 4 becomes 0.
     */
    fun updateMaterialId(type: Int) {
        when {
            type < 0 -> {
                data.materialId = -1
            }

            type <= data.material.size -> {
                data.materialId = type
            }

            else -> {
                data.materialId = 0
            }
        }
    }
}
