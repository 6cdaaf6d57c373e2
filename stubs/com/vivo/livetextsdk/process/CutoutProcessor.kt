// Stands in for the LiveText SDK's subject-cutout engine, a service this build lacks: every
// request answers "no cutout" (code 120) through the task queue.
package com.vivo.livetextsdk.process

import android.graphics.Bitmap
import app.geometry.CutoutBean
import app.session.OcrResultListener
import app.session.RouteSelector

class CutoutProcessor {
    internal var callback: OcrResultListener? = null

    fun init() {
    }

    fun cutout(bitmap: Bitmap?, bitmapId: String, picAngle: Int) {
        val owner = callback?.owner ?: return
        owner.routeDatabase?.onTaskResult(8, CutoutBean(bitmapId, 120), 200, bitmapId)
        RouteSelector.postProcess(owner)
    }
}
