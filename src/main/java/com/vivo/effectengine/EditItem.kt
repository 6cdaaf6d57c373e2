/*
 * Sealed base for edit items, each with a name and a type tag; @JsonAdapter sends Gson through
 * EditItemAdapter for this type. The extension functions write one item or a list to JSON and
 * parse them back. When no Gson is passed, each call builds a new one with the adapter registered.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule
import com.google.gson.annotations.JsonAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

@JsonAdapter(EditItemAdapter::class)
@AutoRegisterModule
sealed class EditItem {
    abstract val editName: String
    abstract val editType: String
}

/**
 * The default Gson is rebuilt on every call, so callers converting many items can pass one shared
 * instance.
 */
fun EditItem.toJson(
    gson: Gson =
        GsonBuilder().registerTypeAdapter(EditItem::class.java, EditItemAdapter()).create()
): String = gson.toJson(this)

fun List<EditItem>.toJson(
    gson: Gson =
        GsonBuilder().registerTypeAdapter(EditItem::class.java, EditItemAdapter()).create()
): String = gson.toJson(this)

fun String.toEditItem(
    gson: Gson =
        GsonBuilder().registerTypeAdapter(EditItem::class.java, EditItemAdapter()).create()
): EditItem = gson.fromJson(this, EditItem::class.java)

/**
 * The TypeToken keeps the element type List<EditItem>, so Gson runs the adapter on each element
 * instead of producing plain maps.
 */
fun String.toEditItemList(
    gson: Gson =
        GsonBuilder().registerTypeAdapter(EditItem::class.java, EditItemAdapter()).create()
): List<EditItem> = gson.fromJson(this, object : TypeToken<List<EditItem>>() {}.type)
