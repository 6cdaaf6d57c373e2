// Stands in for the LiveText SDK's QR/bar-code engine, a service this build lacks: every request
// answers "no code found" through the task queue's callback.
package com.vivo.livetextsdk.process

import android.graphics.Bitmap
import app.session.OcrResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class CodeProcessor : CoroutineScope by MainScope() {
    internal var callback: OcrResultListener? = null

    fun detectCode(bitmap: Bitmap?, bitmapId: String) {
        detectCodeFailed(-302, false, bitmapId)
    }

    fun detectCodeFailed(resultCode: Int, isBackground: Boolean?, bitmapId: String) {
        reportDetectCodeFailed(resultCode, isBackground, bitmapId)
    }
}
