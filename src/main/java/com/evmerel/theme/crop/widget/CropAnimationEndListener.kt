/*
 * Finishes a four-edge crop-area animation: unless the shared isCancel flag is set, it applies the
 * animators' final values to the view, tells the processor's crop listener and clears the view's
 * cropAnimatorSet.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class CropAnimationEndListener(
    private val isCancel: Ref.BooleanRef,
    val view: BaseCropEditorView,
    private val leftAnimator: ValueAnimator,
    private val topAnimator: ValueAnimator,
    private val rightAnimator: ValueAnimator,
    private val bottomAnimator: ValueAnimator,
    private val isDone: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        if (!isCancel.element) {
            BaseCropEditorView.updateValuesFromAnimators(view, leftAnimator, topAnimator, rightAnimator, bottomAnimator)
            val onCropListener = view.processor.onCropListener
            onCropListener?.onChangeCropAreaUpdate()
            view.cropAnimatorSet = null
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        // Sets the shared isDone flag so other holders of that reference can see the cancel.
        isDone.element = true
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
