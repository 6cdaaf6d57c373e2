/*
 * Holds the file ids to submit as a spatial_effect task; Gson writes ids under snake_case keys.
 */
package com.evmerel.theme.themeEditer.aiwallpaper

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class Mask3dSubmitTaskRequest(
    @SerializedName("request_id")
    val requestId: String = System.currentTimeMillis().toString(),
    val sid: String = System.currentTimeMillis().toString(),
    @SerializedName("file_ids")
    val fileIds: List<String>,
    val action: String = "spatial_effect",
)
