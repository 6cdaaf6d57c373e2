package com.evmerel.theme.utils

import android.os.SystemClock
import android.text.TextUtils
import com.evmerel.theme.DataGather.ReportRequest2
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.vipexchange.ui.ExchangeResultCallback
import com.google.gson.Gson

class VipExchangeManager {

    /**
     * Tag is fixed at construction, so release() cancels only this instance's requests.
     */
    val requestTag: String = SystemClock.elapsedRealtime().toString()
    val gson: Gson = Gson()

    companion object {
        private const val TAG = "VipExchangeManager"
    }

    fun release() {
        ThemeApp.getInstance().cancelPendingReq(requestTag)
    }

    fun startExchange(redeemCode: String, callback: ExchangeCallback?) {
        val accToken = AccountUtils.DiyEntryManager.getAccountInfo("vivotoken")
        val openId = AccountUtils.DiyEntryManager.getAccountInfo("openid")
        // Without credentials no request is sent; the callback gets the same "-1" network error.
        if (TextUtils.isEmpty(accToken) || TextUtils.isEmpty(openId)) {
            ThemeLog.v(TAG, "startExchange token or openId is null.")
            // A non-null callback must also be an ExchangeResultCallback, or the cast throws.
            callback?.let {
                val errorMsg: String = ThemeApp.getInstance().resources.getString(R.string.network_err)
                (it as ExchangeResultCallback).onExchangeFail("-1", errorMsg)
            }
            return
        }
        val requestUri = ThemeUriUtils.getInstance().getVipExchangeUri(redeemCode)
        val exchangeResponseListener = VipExchangeResponseHandler(this, callback)
        // Type 0 selects the exchange-failure path in ErrorResponseHandler.
        val exchangeErrorListener = ErrorResponseHandler(0, callback)
        val themeRequest = ReportRequest2<Any>(
            requestUri,
            exchangeResponseListener,
            exchangeErrorListener
        )
        ThemeApp.getInstance().addToReqQueue(themeRequest, requestTag)
    }
}
