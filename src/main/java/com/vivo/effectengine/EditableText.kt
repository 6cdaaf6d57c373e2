/*
 * Gson-serialized edit item holding text data under fixed JSON keys; updateText overwrites the
 * text in place on the shared TextData.
 */
package com.vivo.effectengine

import com.google.gson.annotations.SerializedName
import annotation.AutoRegisterModule

@AutoRegisterModule
data class EditableText(
    @SerializedName("editname")
    override val editName: String,
    @SerializedName("data")
    val data: TextData,
) : EditItem() {

    @SerializedName("edittype")
    override val editType: String = "EditableText"

    fun updateText(src: String) {
        data.text = src
    }
}
