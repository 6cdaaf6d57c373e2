/*
 * Sends a VIP redeem-code exchange request through the app's shared request queue and reports the
 * outcome through ExchangeCallback. startExchange fails at once, with code "-1" and the
 * network-error text, when the account token or openid is empty. Otherwise,
 * VipExchangeResponseHandler receives responses and ErrorResponseHandler type 0 receives failures.
 * exchange wraps startExchange with lambdas, and release cancels queued requests by this
 * instance's tag.
 */
package com.evmerel.theme.utils

import android.os.SystemClock
import android.text.TextUtils
import com.evmerel.theme.DataGather.ReportRequest2
import com.evmerel.theme.R
import com.evmerel.theme.payment.utils.AccountUtils
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.vipexchange.model.ExchangeErrorCode
import com.evmerel.theme.vipexchange.model.VipExchangeResult
import com.google.gson.Gson

class VipExchangeManager {

    /**
     * Set once per instance from elapsed time, so release targets the requests that this manager
     * queued.
     */
    val requestTag: String = SystemClock.elapsedRealtime().toString()
    val gson: Gson = Gson()

    companion object {
        private const val TAG = "VipExchangeManager"
    }

    /** Result of one VIP code exchange: the parsed result on success, else a code and message. */
    interface ExchangeCallback {
        fun onExchangeSuccess(result: VipExchangeResult)

        fun onExchangeFail(errorCode: String, msg: String)
    }

    fun release() {
        ThemeApp.getInstance().cancelPendingReq(requestTag)
    }

    /** Exchanges redeemCode; the outcome goes to onSuccess, or to onFail with its error code. */
    fun exchange(
        redeemCode: String,
        onSuccess: (VipExchangeResult?) -> Unit,
        onFail: (ExchangeErrorCode) -> Unit
    ) {
        startExchange(redeemCode, object : ExchangeCallback {
            override fun onExchangeSuccess(result: VipExchangeResult) = onSuccess(result)

            // A non-numeric code becomes -1 before it is mapped to ExchangeErrorCode.
            override fun onExchangeFail(errorCode: String, msg: String) =
                onFail(ExchangeErrorCode.fromCode(errorCode.toIntOrNull() ?: -1, msg))
        })
    }

    fun startExchange(redeemCode: String, callback: ExchangeCallback?) {
        val accToken = AccountUtils.getAccountInfo("vivotoken")
        val openId = AccountUtils.getAccountInfo("openid")
        // Nothing is queued in this case, and a null callback receives no result.
        if (TextUtils.isEmpty(accToken) || TextUtils.isEmpty(openId)) {
            ThemeLog.v(TAG, "startExchange token or openId is null.")
            callback?.let {
                val errorMsg: String = ThemeApp.getInstance().resources.getString(R.string.network_err)
                it.onExchangeFail("-1", errorMsg)
            }
            return
        }
        val requestUri = ThemeUriUtils.getInstance().getVipExchangeUri(redeemCode)
        val exchangeResponseListener = VipExchangeResponseHandler(this, callback)
        // Type 0 routes network failures to the same callback with code "-1".
        val exchangeErrorListener = ErrorResponseHandler(0, callback)
        val themeRequest = ReportRequest2(
            requestUri,
            exchangeResponseListener,
            exchangeErrorListener
        )
        ThemeApp.getInstance().addToReqQueue(themeRequest, requestTag)
    }
}
