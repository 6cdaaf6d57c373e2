/*
 * Applies the left, top, right and bottom animators' current values to the crop editor view on
 * every frame through BaseCropEditorView.updateValuesFromAnimators.
 */
package com.evmerel.theme.crop.widget

import android.animation.ValueAnimator

class CropAreaUpdateListener(
    val view: BaseCropEditorView,
    private val leftAnimator: ValueAnimator,
    private val topAnimator: ValueAnimator,
    private val rightAnimator: ValueAnimator,
    private val bottomAnimator: ValueAnimator
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        BaseCropEditorView.updateValuesFromAnimators(view, leftAnimator, topAnimator, rightAnimator, bottomAnimator)
    }
}
