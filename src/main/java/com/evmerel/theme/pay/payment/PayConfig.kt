/*
 * Immutable app id and merchant number pair for payment configuration.
 */
package com.evmerel.theme.pay.payment

import annotation.AutoRegisterModule

@AutoRegisterModule
internal data class PayConfig(
    val appId: String,
    val merchantNo: String
)
