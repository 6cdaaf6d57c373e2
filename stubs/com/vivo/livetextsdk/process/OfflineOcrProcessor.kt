// Stands in for the LiveText SDK's offline OCR and entity engine, a service this build lacks:
// recognition answers "no text" (120) and entity recognition answers failed, through the callback.
package com.vivo.livetextsdk.process

import android.graphics.Bitmap
import app.geometry.OfflineOcrResultWrap

class OfflineOcrProcessor {
    companion object {
        @JvmStatic
        fun startOfflineNer(engine: OfflineOcrProcessor, wrap: OfflineOcrResultWrap) {
            engine.recognizeEntities(wrap)
        }
    }

    var callback: ProcessCallback? = null

    fun init() {
    }

    fun recognize(bitmap: Bitmap?, bitmapId: String?, fastMode: Boolean) {
        callback?.onError(120, bitmapId)
    }

    fun recognizeEntities(wrap: OfflineOcrResultWrap) {
        callback?.onStatus(110, wrap)
    }
}
