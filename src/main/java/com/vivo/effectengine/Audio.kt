/*
 * Wraps AudioData as an edit item whose edittype is "Audio", the tag EditItemAdapter reads to
 * build this class.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule

import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class Audio(
    @SerializedName("editname")
    override val editName: String,

    @SerializedName("data")
    val data: AudioData
) : EditItem() {

    @SerializedName("edittype")
    override val editType: String = "Audio"
}
