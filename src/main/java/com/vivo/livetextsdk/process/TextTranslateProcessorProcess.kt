/*
 * Translates the text in processData, and for direction 14 first detects its source language.
 * Detection stores the language on the processor and writes it into params["from"]. A parse
 * failure forces en to zh-CHS instead. The translation call on the NmtFrame is wrapped in a
 * cancellable suspension and resumed by a TranslateCallback. A CancelHandler in mode 1 shares the
 * task reference. The result is then handed to handleProcessResultBody on the main dispatcher.
 */
package com.vivo.livetextsdk.process

import callback.TranslateCallback
import com.vivo.daltetra.nmt.NmtFrame
import com.vivo.livetextsdk.point.FfpmManager
import app.log.LogUtils
import frame.FrameManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util2.LiveTextLog
import app.geometry.ApiResult
import app.geometry.ProcessData
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun TextTranslateProcessor.process(processData: ProcessData?, params: HashMap<String, String>) {
    // A null processData leaves direction 0, so detection is skipped and the text becomes an empty
    // string.
    var direction = 0
    if (processData != null) {
        direction = processData.translateDirection
    }
    LiveTextLog.debug("TextTranslateProcessor", "process: direction: $direction")
    // Direction 14: detect the source language before translating
    if (direction == 14) {
        val detectResult = detectLanguage(processData?.text.orEmpty(), params)
        try {
            LiveTextLog.debug("TextTranslateProcessor", "langDetect result ${detectResult.results?.get(0)}")
            val jsonString = detectResult.results?.get(0) as String
            val jsonObject = JSONObject(jsonString).optJSONObject("data")
            // If "data" exists but lacks "language", text becomes an empty string and
            // params["from"] is set to it.
            text = jsonObject?.optString("language") ?: "zh-CHS"
            text?.let { params["from"] = it }
        } catch (e: Exception) {
            LiveTextLog.error("TextTranslateProcessor", "exception to parse langDetect result")
            // Both ends are overwritten here, so a caller's "to" value is replaced on a parse
            // failure.
            params["from"] = "en"
            params["to"] = "zh-CHS"
        }
    }

    val translateData = arrayOf(processData?.text.orEmpty())
    val result = suspendCancellableCoroutine<ApiResult> { continuation ->
        val nmtFrame = FrameManager.getInstance().getFrameHolder("nmt/")?.getFrame() as NmtFrame
        // Holds the string returned by nmtFrame.b so the CancelHandler can pass it to nmtFrame.a;
        // it stays null if b throws.
        val taskRef = Ref.ObjectRef<String?>()
        try {
            taskRef.element = nmtFrame.b(translateData, TranslateCallback(continuation), 5000L, params)
        } catch (e: Exception) {
            LogUtils.printError("translateV2.e = ", e, "DalteTraOperator")
            if (e !is CancellationException) {
                FfpmManager.instance.reportEvent("10120_4", "10120_4_1", 1, "translateV2.e = $e")
            }
            // A failed start resumes at once, so the code after the suspension still runs and
            // posts this error result for handling.
            continuation.resume(ApiResult(-400, 2101))
        }
        continuation.invokeOnCancellation(CancelHandler(taskRef, nmtFrame, 1))
    }
    val resultCode = result.resultCode
    val apiType = result.resultType
    val results = result.results
    LiveTextLog.debug("TextTranslateProcessor", "resultCode is $resultCode")
    // Handling is only posted, so "process end" can log before handleProcessResultBody runs;
    // this@process supplies the detected language used as the bean's from.
    launch(Dispatchers.Main) {
        handleProcessResultBody(resultCode, apiType, results, this@process)
    }
    LiveTextLog.debug("TextTranslateProcessor", "process end")
}
