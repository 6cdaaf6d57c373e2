/*
 * Runnable that animates the owner's scale from startZoom to targetZoom about a fixed focal point
 * over bounceDuration. It re-posts itself each frame and calls finishGesture at the end.
 */
package com.evmerel.theme.crop.widget

import kotlin.math.min

class ZoomAnimator(
    private val owner: AbstractCropView,
    private val startZoom: Float,
    private val targetZoom: Float,
    private val focalX: Float,
    private val focalY: Float
) : Runnable {
    private val startTime: Long = System.currentTimeMillis()

    override fun run() {
        val t = min(
            1f, (System.currentTimeMillis() - startTime)
                .toFloat() / owner.bounceDuration
        )
        val interpolatedRatio: Float = owner.zoomInterpolator.getInterpolation(t)

        val zoom = startZoom + interpolatedRatio * (targetZoom - startZoom)
        // Converts the absolute zoom into a relative factor for onScale: zoom 1.5 at current scale
        // 1.2 gives 1.25.
        val updatedRatio: Float = zoom / owner.getScale()
        owner.scaleListener.onScale(updatedRatio, focalX, focalY)

        // The loop ends only when the interpolator returns at least 1 once t reaches 1.
        if (interpolatedRatio < 1f) {
            owner.sourceView.postOnAnimation(this)
        } else {
            owner.finishGesture()
        }
    }
}
