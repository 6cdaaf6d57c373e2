package com.vivo.effectengine.daltetra.network.bean

import com.google.gson.annotations.SerializedName
import annotation.AutoRegisterModule

/**
 * 上传返回信息
 *
 * @constructor Create empty Upload response
 */
@AutoRegisterModule
data class UploadResponse(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("file_id")
    val fileId: String? = null,
    @SerializedName("sid")
    val sId: String? = null
)
