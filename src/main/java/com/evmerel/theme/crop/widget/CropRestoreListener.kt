/*
 * Listener for a scale-restore animation: on end it calls
 * AbstractCropView.applyScaleAnimationFrame with cancelled, the animator, the editor and true. On
 * cancel it sets cancelledFlag rather than cancelled, so the end call sees the cancel only if the
 * caller passed the same Ref for both.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class CropRestoreListener(
    private val cancelled: Ref.BooleanRef,
    private val animator: ValueAnimator,
    private val editor: AbstractCropView,
    private val cancelledFlag: Ref.BooleanRef
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        AbstractCropView.applyScaleAnimationFrame(cancelled, animator, editor, true)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelledFlag.element = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
