/*
 * Holds an upload reply's request id, file id and sid; every field is nullable, so absent keys can
 * stay null.
 */
package com.evmerel.theme.themeEditer.aiwallpaper

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class Mask3dUploadResponse(
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("file_id")
    val fileId: String?,
    val sid: String?,
) {
    override fun toString(): String {
        return "AICutUploadResponse(requestId=$requestId, fileId=$fileId, sid=$sid)"
    }
}
