package com.evmerel.theme.vipexchange.model

import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp

/**
 * Why a VIP exchange failed: code -1 (no credentials, no network) is NETWORK_ERROR, offered a
 * retry; any other code is a server answer whose message is shown as it came.
 */
sealed class ExchangeErrorCode(val code: Int, private val serverMsg: String?) {
    object NETWORK_ERROR : ExchangeErrorCode(-1, null)

    class ServerError(code: Int, msg: String?) : ExchangeErrorCode(code, msg)

    /** The failure dialog's title. */
    val message: String
        get() = when {
            this === NETWORK_ERROR -> ThemeApp.getInstance().getString(R.string.network_err)
            !serverMsg.isNullOrEmpty() -> serverMsg
            else -> ThemeApp.getInstance().getString(R.string.exchange_default_error)
        }

    /** The failure dialog's positive button: retry after a network error, else confirm. */
    val btnMsg: String
        get() = ThemeApp.getInstance().getString(if (this === NETWORK_ERROR) R.string.retry else R.string.confirm)

    companion object {
        @JvmStatic
        fun fromCode(code: Int, msg: String?): ExchangeErrorCode {
            return if (code == NETWORK_ERROR.code) NETWORK_ERROR else ServerError(code, msg)
        }
    }
}
