package com.vivo.effectengine

import annotations.AutoRegisterModule

import com.google.gson.annotations.JsonAdapter

/**
 * Gson reads and writes every EditItem through EditItemAdapter. Because the class is sealed, the
 * adapter's serialize branch is exhaustive.
 */
@JsonAdapter(EditItemAdapter::class)
@AutoRegisterModule
sealed class EditItem {
    abstract val editName: String
    abstract val editType: String
}
