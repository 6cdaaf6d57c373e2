/*
 * Interprets a result for API type 2101 and ignores every other type. Code 200 parses the "data"
 * object into a TextTranslateBean. If its translation is non-empty, it sets from to the
 * processor's detected language and passes the bean to onProgress. Other outcomes of type 2101 go
 * to onError.
 */
package com.vivo.livetextsdk.process

import android.text.TextUtils
import com.google.gson.Gson
import com.vivo.livetextsdk.bean.TextTranslateBean
import app.util2.LiveTextLog
import org.json.JSONObject

internal fun handleProcessResultBody(
    resultCode: Int,
    apiType: Int,
    results: Array<out Any?>?,
    processor: TextTranslateProcessor
) {
    if (resultCode == 200 && apiType == 2101) {
        try {
            val resultString = results?.get(0)?.toString().orEmpty()
            LiveTextLog.debug("TextTranslateProcessor", "result is $resultString")
            // If "data" is absent, optJSONObject returns null, its toString gives "null", and Gson
            // then returns null, which leads to onError(-400).
            val textTranslateBean = Gson().fromJson(JSONObject(resultString).optJSONObject("data").toString(), TextTranslateBean::class.java)
            if (textTranslateBean != null && TextUtils.isEmpty(textTranslateBean.translation).not()) {
                textTranslateBean.from = processor.text
                TextTranslateProcessor.instance?.onProgress(textTranslateBean)
            } else {
                TextTranslateProcessor.instance?.onError(-400, null)
            }
        } catch (e: Exception) {
            LiveTextLog.debug("TextTranslateProcessor", "have textTranslateBean result is  = $e")
            TextTranslateProcessor.instance?.onError(-400, null)
        }
    } else if (apiType == 2101) {
        // A non-200 code of type 2101 is passed through unchanged, e.g. 500 becomes onError(500,
        // null).
        TextTranslateProcessor.instance?.onError(resultCode, null)
    }
}
