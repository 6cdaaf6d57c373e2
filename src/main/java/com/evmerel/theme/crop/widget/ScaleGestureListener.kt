/*
 * Turns ScaleGestureDetector callbacks into listener.onScale calls that carry the scale factor,
 * the focus point and how far the focus moved since the previous frame.
 */
package com.evmerel.theme.crop.widget

import android.view.ScaleGestureDetector

class ScaleGestureListener(private val owner: TouchGestureHandler) : ScaleGestureDetector.OnScaleGestureListener {
    private var lastFocusX = 0.0f
    private var lastFocusY = 0.0f

    override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
        val scaleFactor = scaleGestureDetector.scaleFactor
        // A NaN or infinite factor is refused with false. A negative factor is consumed but
        // neither forwarded nor stored.
        return if (java.lang.Float.isNaN(scaleFactor) || java.lang.Float.isInfinite(scaleFactor)) {
            false
        } else {
            if (scaleFactor >= 0.0f) {
                owner.listener.onScale(
                    scaleFactor,
                    scaleGestureDetector.focusX,
                    scaleGestureDetector.focusY,
                    scaleGestureDetector.focusX - lastFocusX,
                    scaleGestureDetector.focusY - lastFocusY
                )
                // Storing the focus here makes the next frame's deltas relative to this one.
                lastFocusX = scaleGestureDetector.focusX
                lastFocusY = scaleGestureDetector.focusY
            }
            true
        }
    }

    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
        // Seeding the focus at the start keeps the first frame's delta from measuring against a
        // stale or zero point.
        lastFocusX = scaleGestureDetector.focusX
        lastFocusY = scaleGestureDetector.focusY
        return true
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
    }
}
