// Stands in for the AI engine's machine-translation frame. The engine is not part of this build:
// every request is answered at once with a failure (-400, type 2101) and cancelling does nothing.
package com.vivo.daltetra.nmt

import app.geometry.ApiResult
import callback.TranslateCallback
import java.util.HashMap
import java.util.UUID

class NmtFrame {
    /** Cancels the request with this task id. */
    fun a(taskId: String) {
    }

    /** Translates texts; the answer goes to callback. Returns the task id. */
    fun b(texts: Array<String>, callback: TranslateCallback, timeoutMs: Long, params: HashMap<String, String>): String {
        callback.onResult(ApiResult(-400, 2101))
        return UUID.randomUUID().toString()
    }

    /** Detects the language of text; the answer goes to callback. Returns the task id. */
    fun langDetect(text: String, callback: TranslateCallback, timeoutMs: Long, params: HashMap<String, String>): String {
        callback.onResult(ApiResult(-400, 2101))
        return UUID.randomUUID().toString()
    }
}
