/*
 * Message bean carrying a free-form JSON object, data, that callers fill through chained
 * addDataItem calls.
 */
package com.evmerel.theme.themeEditer.bean.msg

import com.evmerel.theme.utils.ThemeLog

import org.json.JSONException
import org.json.JSONObject

class MessageBeanWithData : MessageBean() {
    var data = JSONObject()

    fun addDataItem(key: String, value: Any): MessageBeanWithData {
        try {
            // A JSONException, such as one for a NaN or infinite number, is logged and that item
            // skipped, and the chain still continues.
            data.put(key, value)
        } catch (e: JSONException) {
            ThemeLog.e(TAG, "value 值：$value===" + e.localizedMessage)
        }
        return this
    }
}
