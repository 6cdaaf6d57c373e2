package com.evmerel.theme.vipexchange.model

import com.google.gson.annotations.SerializedName

/**
 * VIP兑换数据
 * @property duration 兑换时长
 */
data class VipExchangeData(
    @SerializedName("duration") val duration: String? = null
)
