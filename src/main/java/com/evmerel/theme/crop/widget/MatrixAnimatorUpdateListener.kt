/*
 * Per-frame listener for two kinds of matrix animation. Mode 1 applies a base and a supplementary
 * matrix animator to a CropImageEditorProcessor. Mode 0 passes a cancel flag and one animator to
 * AbstractCropView.applyScaleAnimationFrame, with false as the last argument.
 */
package com.evmerel.theme.crop.widget

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class MatrixAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    private val mode: Int
    private val animator: ValueAnimator

    // Either the second matrix animator (mode 1) or the cancel flag (mode 0)
    private val captured: Any
    private val processor: AbstractCropView

    /**
     * Mode 1, as built by setScrollScreen: the first animator gives the base matrix and
     * animatorAlpha gives the supplementary matrix.
     */
    constructor(
        animator: ValueAnimator,
        animatorAlpha: ValueAnimator,
        processor: CropImageEditorProcessor,
    ) {
        mode = 1
        this.animator = animator
        captured = animatorAlpha
        this.processor = processor
    }

    /**
     * Mode 0: the cancel flag is shared with whoever created the animator, so a cancel can be seen
     * while frames arrive.
     */
    constructor(
        isCancel: Ref.BooleanRef,
        animator: ValueAnimator,
        processor: AbstractCropView,
    ) {
        mode = 0
        captured = isCancel
        this.animator = animator
        this.processor = processor
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                AbstractCropView.applyScaleAnimationFrame(captured as Ref.BooleanRef, animator, processor, false)
            }
            else -> {
                // The casts hold only because the mode 1 constructor is the only one that stores
                // these types.
                CropImageEditorProcessor.applyAnimatedMatrices(
                    animator,
                    captured as ValueAnimator,
                    processor as CropImageEditorProcessor
                )
            }
        }
    }
}
