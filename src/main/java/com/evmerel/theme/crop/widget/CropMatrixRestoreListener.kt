/*
 * Animator listener that finishes a matrix-restore animation. On end it passes its captured
 * animator, matrices, crop area and editor to AbstractCropView.applyMatrixAnimationFrame with a
 * final argument of true. On cancel it sets the shared cancelled flag, which that same call
 * receives.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import com.evmerel.theme.utils.ThemeLog
import kotlin.jvm.internal.Ref

class CropMatrixRestoreListener(
    private val cancelled: Ref.BooleanRef,
    private val animator: ValueAnimator,
    private val editor: AbstractCropView,
    private val suppMatrix: Matrix,
    private val cropAreaRectF: RectF,
    private val matrix: Matrix,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        AbstractCropView.applyMatrixAnimationFrame(cancelled, animator, editor, suppMatrix, cropAreaRectF, matrix, true)
    }

    override fun onAnimationCancel(animation: Animator) {
        ThemeLog.w(editor.getLogTag(), "restoreSuppMatrixAndCropAreaRectF onAnimationCancel")
        // The flag is a shared BooleanRef, so setting it here is visible to whoever else holds the
        // Ref.
        cancelled.element = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
