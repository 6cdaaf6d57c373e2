package com.vivo.effectengine.daltetra.network.bean

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

/**
 * 任务的详细信息
 */
@AutoRegisterModule
data class Details(
     @SerializedName(value = "err_code")
    var errCode: Int? = null,
     @SerializedName(value = "err_msg")
    var errMsg: String? = null
)
