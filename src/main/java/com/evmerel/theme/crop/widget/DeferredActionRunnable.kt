package com.evmerel.theme.crop.widget

import com.vivo.livetextsdk.process.CodeTask
import com.vivo.livetextsdk.process.ScanCodeManager
import app.util2.LiveTextLog

class DeferredActionRunnable(
    private val target: Any,
    private val payload: Any,
    private val elapsedMillis: Long,
    private val action: Int
) : Runnable {
    override fun run() {
        // The expected types depend on action. Action 0 needs a ThemeEditerCropVideoView and a
        // String, and any other action needs a CodeTask and a ScanCodeManager. A mismatch throws
        // ClassCastException.
        when (action) {
            0 -> {
                val view = target as ThemeEditerCropVideoView
                val videoPath = payload as String
                val listener = view.extractCallback
                // The flag is true only when a start time was recorded and more than 500 ms have
                // elapsed.
                listener?.onExtractSuccess(
                    videoPath,
                    view.loadStartTimeMs > 0L && elapsedMillis > 500L,
                    view.playStartTimeMs,
                    view.playEndTimeMs
                )
                // The start time is cleared after the listener has read it and before the video is
                // handled.
                view.loadStartTimeMs = 0L
                view.initVideoEditorHandler(videoPath)
                return
            }
            else -> {
                val codeTask = target as CodeTask
                val manager = payload as ScanCodeManager
                val bitmapId = codeTask.text
                LiveTextLog.debug("ScanCodeManager", "startRecord timeout bitmapId= $bitmapId")
                manager.postFailure(420, codeTask)
                manager.handleTimeout(elapsedMillis)
                return
            }
        }
    }
}
