package com.vivo.effectengine.daltetra.network.params

import com.android.internal.annotations.Keep

/**
 * 网络请求通用Header
 *
 * @property commonHeaderId 通用Header ID
 * @property deviceToken 设备的token
 * @property businessName 业务名称
 * @constructor Create empty Common request headers
 */
@Keep
data class CommonRequestHeaders(
    val commonHeaderId: String,
    val deviceToken: String,
    val businessName: String = "spatial_effect"
) {
    /**
     * Masks the ID and device token so logging the headers never shows them; only businessName
     * prints. A new field needs adding here by hand.
     */
    override fun toString(): String {
        return "CommonRequestHeaders(commonHeaderId='***', deviceToken='***', businessName='$businessName')"
    }
}
