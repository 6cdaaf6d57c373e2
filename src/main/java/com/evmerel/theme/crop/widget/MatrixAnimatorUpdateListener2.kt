/*
 * Forwards every animation frame to AbstractCropView.applyMatrixAnimationFrame, together with the
 * captured flag, animator, crop view, start and end matrices and crop rect, passing false as the
 * final argument. The per-frame matrix work is done there.
 */
package com.evmerel.theme.crop.widget

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import kotlin.jvm.internal.Ref

class MatrixAnimatorUpdateListener2(
    private val flagRef: Ref.BooleanRef,
    private val animator: ValueAnimator,
    private val cropView: AbstractCropView,
    private val startMatrix: Matrix,
    private val cropRect: RectF,
    private val endMatrix: Matrix
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        AbstractCropView.applyMatrixAnimationFrame(
            flagRef,
            animator,
            cropView,
            startMatrix,
            cropRect,
            endMatrix,
            false,
        )
    }
}
