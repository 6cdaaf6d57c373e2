/*
 * Turns the string response of a VIP exchange request into a callback result. It logs the
 * response, decrypts it, parses it with the manager's Gson into a VipExchangeResult and tells the
 * optional callback. Code 200 is success. Other codes pass the server's code and message on. Empty
 * raw or decrypted text, or any exception, fails with code "-1" and the network error string.
 */
package com.evmerel.theme.utils

import android.text.TextUtils
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.vipexchange.model.VipExchangeResult
import logging.ErrorLogger
import logging.LogHelper
import com.android.volley.Response

class VipExchangeResponseHandler(
    private val exchangeManager: VipExchangeManager,
    private val callback: VipExchangeManager.ExchangeCallback?
) : Response.Listener<String> {

    override fun onResponse(obj: String?) {
        val response: String? = obj
        LogHelper.logWithValue("startExchange response: ", response, "VipExchangeManager")

        if (TextUtils.isEmpty(response)) {
            callback?.onExchangeFail("-1", ThemeApp.getInstance().resources.getString(R.string.network_err))
            return
        }

        try {
            val decryptStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response)
            ThemeLog.d("VipExchangeManager", "startExchange decryptStr: $decryptStr")

            if (TextUtils.isEmpty(decryptStr)) {
                callback?.onExchangeFail("-1", ThemeApp.getInstance().resources.getString(R.string.network_err))
                return
            }

            val result = exchangeManager.gson.fromJson(decryptStr, VipExchangeResult::class.java)

            // A null parse result also takes the else branch, reporting code "-1" with an empty
            // message.
            if (result?.code == 200) {
                callback?.onExchangeSuccess(result)
            } else {
                val mCode = result?.code?.toString() ?: "-1"
                val mMsg = result?.msg ?: ""
                callback?.onExchangeFail(mCode, mMsg)
            }

        } catch (e: Exception) {
            // A decryption or JSON parse error lands here and is reported to the user as a network
            // failure.
            ErrorLogger.logExceptionError(e, StringBuilder("handleResponse error: "), "VipExchangeManager")
            callback?.onExchangeFail("-1", ThemeApp.getInstance().resources.getString(R.string.network_err))
        }
    }
}
