// Stands in for the LiveText SDK's translator. Translation is a service this build lacks: every
// request answers "failed" through the registered callback.
package com.vivo.livetextsdk.process

import app.geometry.ProcessData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class TextTranslateProcessor : CoroutineScope by MainScope() {
    companion object {
        @JvmStatic
        var instance: ProcessCallback? = null
    }

    /** The detected source language code. */
    var text: String = ""

    fun cancel() {
    }

    fun isChinese(text: String?) {
        notifyDetectFinished()
    }

    fun process(processData: ProcessData?) {
        instance?.onError(-400, null)
    }
}
