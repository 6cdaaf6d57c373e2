/*
 * Holds the settings for saving a custom widget, and can be converted with Gson to JSON using
 * snake_case keys; text fields default to empty strings.
 */
package com.evmerel.theme.utils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is a mutable var, so callers can fill it in after construction.
 */
data class CustomWidgetSaveParam(
    @SerializedName("rename") var rename: Int = 2,
    @SerializedName("photo_material") var photoMaterial: String = "",
    @SerializedName("background_material") var backgroundMaterial: String = "",
    @SerializedName("background_color") var backgroundColor: String = "",
    @SerializedName("background_setting") var backgroundSetting: Int = 0,
    @SerializedName("text_edit") var textEdit: String = "",
    @SerializedName("flip_effect") var flipEffect: String = "",
    @SerializedName("lamination") var lamination: String = "",
    @SerializedName("audio_type") var audioType: String = ""
) : Serializable
