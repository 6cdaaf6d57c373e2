// Stands in for the LiveText SDK's scan task, which sends one picture to the system's code-scanning
// service. The service is not part of this build, so the task answers at once that no code was
// found (-302), as the service does for a picture without codes.
package com.vivo.livetextsdk.process

import android.graphics.Bitmap
import app.geometry.ScanResultBean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ScanTask(
    private val bitmap: Bitmap,
    private val holder: WeakHolder,
    private val manager: ScanCodeManager,
    private val bitmapId: String
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val continuation = holder.target?.get() as CancellableContinuation<ScanResultBean>?
        if (continuation != null && continuation.isActive) {
            continuation.resume(ScanResultBean(bitmapId, -302))
        }
    }
}
