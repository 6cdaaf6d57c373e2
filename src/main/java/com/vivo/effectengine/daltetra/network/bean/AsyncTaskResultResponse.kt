package com.vivo.effectengine.daltetra.network.bean

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

/**
 * 异步任务结果响应
 */
@AutoRegisterModule
data class AsyncTaskResultResponse(
     @SerializedName(value = "file_url")
    val fileUrl: String? = null,
     @SerializedName(value = "request_id")
    val requestId: String? = null,
     @SerializedName(value = "sid")
    val sId: String? = null,
     @SerializedName(value = "task_id")
    val taskId: String? = null,
    val status: Int? = null,
     @SerializedName(value = "wait_cost")
    val waitCost: Int? = null,
     @SerializedName(value = "percentage")
    val percentAge: Float? = null,
    val details: Details? = null,
)
