/*
 * Runs deferred work: for action 0 it reports a finished video extraction to the view's callback,
 * then clears the load start time and starts the view's editor handler for that path.
 */
package com.evmerel.theme.crop.widget

class DeferredActionRunnable(
    private val target: Any,
    private val payload: Any,
    private val elapsedMillis: Long,
    private val action: Int
) : Runnable {
    override fun run() {
        // Action 0 needs a ThemeEditerCropVideoView and a String; other actions do nothing. A
        // mismatch throws ClassCastException.
        when (action) {
            0 -> {
                val view = target as ThemeEditerCropVideoView
                val videoPath = payload as String
                val listener = view.extractCallback
                // The second argument is true only when a load start time was recorded and more
                // than 500 ms had passed.
                listener?.onExtractSuccess(
                    videoPath,
                    view.loadStartTimeMs > 0L && elapsedMillis > 500L,
                    view.playStartTimeMs,
                    view.playEndTimeMs
                )
                view.loadStartTimeMs = 0L
                view.initVideoEditorHandler(videoPath)
                return
            }
        }
    }
}
