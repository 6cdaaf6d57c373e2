/*
 * Turns a Volley request failure into feedback picked by type. Type 0 tells an exchange callback
 * that it failed, with code "-1" and the network-error text. Any other type shows a
 * request-failure toast.
 */
package com.evmerel.theme.utils

import android.content.Context
import com.android.volley.VolleyError
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.android.volley.Response

/**
 * 描述：在onErrorResponse中根据type处理不同情况，target参数用于传递回调对象或者context
 */
class ErrorResponseHandler(val type: Int, val target: Any?) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError?) {
        when (type) {
            0 -> {
                // A null target skips the callback, but the failure is still logged.
                val callback = target as VipExchangeManager.ExchangeCallback?
                ThemeLog.v("VipExchangeManager", "startExchange onErrorResponse: " + volleyError?.message)
                callback?.let {
                    val errorMsg = ThemeApp.getInstance().resources.getString(R.string.network_err)
                    it.onExchangeFail("-1", errorMsg)
                }
            }
            else -> {
                // Every type other than 0 expects target to be a Context.
                val context = target as Context
                ToastUtils.showToast(context, R.string.request_fail_toast)
                ThemeLog.v("CommercialUtils", "queryDiyResourceInfo fail, the Exception is  " + volleyError?.message)
            }
        }
    }
}
