/*
 * Detects the language of a text and stores it on the processor, then posts the onData
 * notification to the main dispatcher. The request parameters carry a fresh random request id, and
 * the app's package name serves as both app and userId. A failure other than cancellation reports
 * an event with the last result code and request id, then posts onFinish. Cancellation is only
 * logged.
 */
package com.vivo.livetextsdk.process

import com.vivo.livetextsdk.point.FfpmManager
import app.log.LogUtils
import app.config5.LiveTextEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.LiveTextLog
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScope.detectChineseLanguage(processor: TextTranslateProcessor, text: String?) {
    // Stays 0 if detectLanguage throws before returning, so the reported event then shows code =
    // 0.
    var code = 0
    val uuidRequest = UUID.randomUUID()
    try {
        val params = HashMap<String, String>()
        params["requestId"] = uuidRequest.toString()
        params["app"] = LiveTextEnvironment.instance.getContext().packageName
        params["userId"] = LiveTextEnvironment.instance.getContext().packageName
        val result = detectLanguage(text.orEmpty(), params)
        code = result.resultCode
        // The cast throws if results is null or its first element is not a String; the catch below
        // handles that like any parse error.
        val jsonString = result.results?.get(0) as String
        val jsonObject = JSONObject(jsonString).optJSONObject("data")
        // The "zh-CHS" default applies only when the "data" object is missing; if "data" exists
        // without "language", optString yields an empty string.
        processor.text = jsonObject?.optString("language") ?: "zh-CHS"
        LiveTextLog.debug("TextTranslateProcessor", "mDetectedLanguage = ${processor.text}")
        launch(Dispatchers.Main) {
            notifyLanguageDetected(processor)
        }
    } catch (e: Exception) {
        // Cancellation skips both the event report and onFinish, but still reaches the error log
        // below.
        if (e !is CancellationException) {
            FfpmManager.instance.reportEvent(
                "10120_4",
                "10120_4_1",
                1,
                "isChinese e = $e code = $code requestId = $uuidRequest"
            )
            launch(Dispatchers.Main) {
                notifyDetectFinished()
            }
        }
        LogUtils.printError("isChinese exception to parse langDetect result e = ", e, "TextTranslateProcessor")
    }
}
