/*
 * Turns pinch, drag and fling gestures into changes to the owner's suppMatrix, then asks the owner
 * to redraw. The five-argument onScale and onDrag both pass through applyDampedTranslate, which
 * makes movement stiffer once the image has moved past the crop area. That onScale also damps
 * scale beyond minScale and maxScale instead of stopping there. onFling hands off to a
 * FlingRunnable that the owner's sourceView runs.
 */
package com.evmerel.theme.crop.widget

import com.evmerel.theme.utils.ThemeLog
import kotlin.math.abs

class BlurEffectCallback(private val owner: AbstractCropView) : EditorMarker {
    override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        val currentScale = owner.getScale()
        // With minScale 1 and maxScale 4, further zoom-in is ignored above 7.2 and further
        // zoom-out below 0.5. A factor in the opposite direction still goes through.
        if (((currentScale > owner.maxScale * 1.8f) && (scaleFactor > 1.0f)) ||
            ((currentScale < owner.minScale / 2) && (scaleFactor < 1.0f))
        ) return
        owner.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
        owner.checkAndDisplayMatrix(false)
    }

    override fun onScale(
        scaleFactor: Float,
        focusX: Float,
        focusY: Float,
        dx: Float,
        dy: Float
    ) {
        owner.dispatchOnStartScale()
        // lastScale accumulates the raw pinch factors, so it follows the fingers even while the
        // shown scale is damped. The ratio below turns this absolute target into a relative factor
        // for postScale: a current scale of 2 and a target of 2.2 give 1.1.
        owner.lastScale = owner.lastScale * scaleFactor
        val currentScale = owner.getScale()
        // Past either limit, the overshoot goes through calculateScaleDamping. The result is
        // subtracted from minScale or added to maxScale, so the scale can pass a limit only by the
        // damped amount.
        val updatedScale = if (owner.lastScale < owner.minScale) {
            val scaleDiff = abs(owner.lastScale - owner.minScale)
            owner.minScale - owner.cropMatrixState.calculateScaleDamping(
                scaleDiff, owner.minScale
            )
        } else if (owner.lastScale > owner.maxScale) {
            val scaleDiff = abs(owner.lastScale - owner.maxScale)
            owner.maxScale + owner.cropMatrixState.calculateScaleDamping(
                scaleDiff, owner.maxScale
            )
        } else {
            owner.lastScale
        }
        val ratio = (updatedScale / currentScale)

        owner.suppMatrix.postScale(ratio, ratio, focusX, focusY)
        applyDampedTranslate(dx, dy)
        owner.checkAndDisplayMatrix()
    }

    fun applyDampedTranslate(dx: Float, dy: Float) {
        var outDx = dx
        var outDy = dy
        val rect = owner.cropAreaRectF
        val displayRect = owner.displayRectF
        // Damp the delta on each axis once the display rect has moved past the crop area.
        if (displayRect.left > rect.left) {
            // Only a delta that moves the image further past the crop edge is damped. The first
            // argument is the crop size plus the current overshoot. Horizontal deltas use
            // dampedDrag and vertical ones use elasticDampedDrag.
            if (outDx > 0.0f) {
                outDx = owner.cropMatrixState.dampedDrag(
                    (rect.width() + (displayRect.left - rect.left)),
                    outDx, rect.width()
                )
            }
        } else if (displayRect.right < rect.right) {
            if (outDx < 0.0f) {
                outDx = owner.cropMatrixState.dampedDrag(
                    (rect.width() + (rect.right - displayRect.right)),
                    outDx, rect.width()
                )
            }
        }
        if (displayRect.top > rect.top) {
            if (outDy > 0.0f) {
                outDy = owner.cropMatrixState.elasticDampedDrag(
                    (rect.height() + (displayRect.top - rect.top)),
                    outDy, rect.height()
                )
            }
        } else if (displayRect.bottom < rect.bottom) {
            if (outDy < 0.0f) {
                outDy = owner.cropMatrixState.elasticDampedDrag(
                    (rect.height() + (rect.bottom - displayRect.bottom)),
                    outDy, rect.height()
                )
            }
        }

        // Only the matrix changes here. Both callers follow this with checkAndDisplayMatrix to
        // show the result.
        owner.suppMatrix.postTranslate(outDx, outDy)
    }

    override fun onDrag(dx: Float, dy: Float) {
        if (owner.customScaleGestureDetector.isScaling()) {
            return  // Do not drag if we are already scaling
        }
        owner.dispatchOnStartDrag()
        applyDampedTranslate(dx, dy)
        owner.checkAndDisplayMatrix()
    }

    override fun onFling(
        startX: Float,
        startY: Float,
        velocityX: Float,
        velocityY: Float
    ) {
        if (!owner.flingEnable) return
        // A fling is refused while the image is dragged outside the boundary, leaving that state
        // to the rebound the log names.
        if (owner.isBoundaryOutside) {
            ThemeLog.w(owner.getLogTag(), "onFling: isDragOutBoundary, execute rebound animation.")
            return
        }
        val flingRunnable = FlingRunnable(owner)
        // When fling returns false, nothing is posted. Otherwise the pending onStopCropRunnable is
        // removed, and the runnable is posted on sourceView and kept in flingRunner.
        if (flingRunnable.fling(velocityX.toInt(), velocityY.toInt())) {
            owner.sourceView.removeCallbacks(owner.onStopCropRunnable)
            owner.sourceView.post(flingRunnable)
            owner.flingRunner = flingRunnable
        }
    }
}
