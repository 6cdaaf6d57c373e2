package com.evmerel.theme.vipexchange.model

import com.google.gson.annotations.SerializedName

/**
 * VIP兑换结果
 * @property code 状态码
 * @property msg 消息
 * @property toast 提示
 * @property data 兑换数据
 */
data class VipExchangeResult(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("toast") val toast: String? = null,
    @SerializedName("data") val data: VipExchangeData? = null
)
