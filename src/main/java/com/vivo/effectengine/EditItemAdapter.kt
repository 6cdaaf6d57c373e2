/*
 * Converts edit items to and from a JSON object with three fields: a type tag, a name and a nested
 * data object. Reading takes the tag and name under either lowercase or camelCase keys, requires
 * the data object, then uses the tag to pick both the data class and the wrapper, delegating the
 * data to Gson's context. Writing always uses the lowercase keys and serializes the subclass's
 * data. Reading back what was written works only when a subclass's editType equals the tag listed
 * here, which is not its class name in every case.
 */
package com.vivo.effectengine

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class EditItemAdapter : JsonDeserializer<EditItem>, JsonSerializer<EditItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EditItem {
        // Throws if the element is not a JSON object, for example when an array is passed.
        val jsonObject = json.asJsonObject

        // 支持两种字段命名
        val editType = jsonObject.get("edittype")?.asString
            ?: jsonObject.get("editType")?.asString
            ?: throw JsonParseException("edittype field is missing")

        val editName = jsonObject.get("editname")?.asString
            ?: jsonObject.get("editName")?.asString
            ?: throw JsonParseException("editname field is missing")

        // The data field must be a JSON object; a missing one raises JsonParseException before any
        // subclass is chosen.
        val dataObject = jsonObject.get("data")?.asJsonObject
            ?: throw JsonParseException("data field is missing")

        // The tag alone chooses the data class and the wrapper, and any tag not listed raises
        // JsonParseException.
        return when (editType) {
            "ImageScaleEditItem" -> {
                // The context parses data with the same Gson, so the @SerializedName keys on the
                // data classes apply.
                val data = context.deserialize<ImageScaleData>(dataObject, ImageScaleData::class.java)
                ImageScaleEditItem(
                    editName = editName,
                    data = data
                )
            }

            "ImageMoveEditItem" -> {
                val data = context.deserialize<ImageMoveData>(dataObject, ImageMoveData::class.java)
                ImageMoveEditItem(
                    editName = editName,
                    data = data
                )
            }

            "ImageFocusedEditItem" -> {
                val data = context.deserialize<ImageFocusedData>(dataObject, ImageFocusedData::class.java)
                ImageFocusedEditItem(
                    editName = editName,
                    data = data
                )
            }

            "ImageMaterial" -> {
                val data =
                    context.deserialize<ImageMaterialSelectionData>(dataObject, ImageMaterialSelectionData::class.java)
                ImageMaterialSelection(
                    editName = editName,
                    data = data
                )
            }

            "AnimationSelection" -> {
                val data = context.deserialize<AnimationSelectionData>(dataObject, AnimationSelectionData::class.java)
                AnimationSelection(
                    editName = editName,
                    data = data
                )
            }

            "LaminatedSelection" -> {
                val data = context.deserialize<LaminatedSelectionData>(dataObject, LaminatedSelectionData::class.java)
                LaminatedSelection(
                    editName = editName,
                    data = data
                )
            }

            "EditableWallpaper" -> {
                val data = context.deserialize<WallpaperData>(dataObject, WallpaperData::class.java)
                EditableWallpaper(
                    editName = editName,
                    data = data
                )
            }

            "EditableText" -> {
                val data = context.deserialize<TextData>(dataObject, TextData::class.java)
                EditableText(
                    editName = editName,
                    data = data
                )
            }

            "GestureImage" -> {
                // The tag "GestureImage" builds SeniorGestureImage with ImageData, unlike branches
                // whose tag matches the class name.
                val data = context.deserialize<ImageData>(dataObject, ImageData::class.java)
                SeniorGestureImage(
                    editName = editName,
                    data = data
                )
            }

            "Audio" -> {
                val data = context.deserialize<AudioData>(dataObject, AudioData::class.java)
                Audio(editName = editName, data = data)
            }

            else -> throw JsonParseException("Unknown edittype: $editType")
        }
    }

    override fun serialize(
        src: EditItem,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when over the sealed class has no else, so a new EditItem subclass will not compile
        // until it gets a data branch here; a matching tag in deserialize is also needed to read
        // it back.
        val jsonObject = JsonObject().apply {
            addProperty("edittype", src.editType)
            addProperty("editname", src.editName)

            // 为每个子类添加对应的 data 字段
            add(
                "data",
                when (src) {
                    is ImageScaleEditItem -> context.serialize(src.data)
                    is ImageMoveEditItem -> context.serialize(src.data)
                    is ImageFocusedEditItem -> context.serialize(src.data)
                    is ImageMaterialSelection -> context.serialize(src.data)
                    is AnimationSelection -> context.serialize(src.data)
                    is LaminatedSelection -> context.serialize(src.data)
                    is EditableWallpaper -> context.serialize(src.data)
                    is EditableText -> context.serialize(src.data)
                    is SeniorGestureImage -> context.serialize(src.data)
                    is Audio -> context.serialize(src.data)
                }
            )
        }
        // The object holds only the type tag, the name and the data; any other properties on a
        // subclass are not written.
        return jsonObject
    }

}
