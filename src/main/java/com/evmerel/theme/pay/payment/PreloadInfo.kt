/*
 * Immutable preload product data: id, description, amount and an integer resource type.
 */
package com.evmerel.theme.pay.payment

import annotation.AutoRegisterModule

@AutoRegisterModule
internal data class PreloadInfo(
    val productId: String,
    val productDesc: String,
    val amount: String,
    val resType: Int
)
