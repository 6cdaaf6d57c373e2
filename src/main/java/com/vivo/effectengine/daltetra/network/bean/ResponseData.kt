package com.vivo.effectengine.daltetra.network.bean

import annotation.AutoRegisterModule

/**
 * 通用网络返回数据
 * @constructor Create empty Response data
 */
@AutoRegisterModule
data class ResponseData<T>(
    val code: Int? = null,
    val msg: String? = null,
    val data: T? = null
)
