package com.vivo.effectengine.daltetra.network.bean

import com.google.gson.annotations.SerializedName
import annotation.AutoRegisterModule

/**
 * MESH任务提交返回
 *
 * @constructor Create empty Mesh 3 d submit task response
 */
@AutoRegisterModule
data class Mesh3dSubmitTaskResponse(
    @SerializedName("task_id")
    val taskId : String? = null,
    @SerializedName("sid")
    val sId: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("file_url")
    val fileUrl: String? = null,
    val reason: String? = null
)
