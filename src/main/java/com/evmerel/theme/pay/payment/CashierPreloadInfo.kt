/*
 * Serializable cashier product record: mutable id, description, amount and open id.
 */
package com.evmerel.theme.pay.payment

import java.io.Serializable

import annotation.AutoRegisterModule

@AutoRegisterModule
internal data class CashierPreloadInfo(
    var productId: String,
    var productDesc: String,
    var amount: String,
    var openId: String
) : Serializable
