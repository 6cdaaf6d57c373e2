/*
 * Feeds each frame of a float alpha animation into a CropLivePhotoEditView, with mode choosing
 * what fades.
 */
package com.evmerel.theme.crop.widget

import android.animation.ValueAnimator

class CoverAlphaUpdateListener(
    val view: CropLivePhotoEditView,
    private val alphaAnimator: ValueAnimator,
    private val mode: Int
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 fades the image view and any other mode sets coverAlpha; a non-Float animated
        // value makes the cast throw.
        when (mode) {
            0 -> {
                val animatedValue = alphaAnimator.animatedValue
                val floatValue = animatedValue as Float
                view.imageView.setAlpha(floatValue)
            }

            else -> {
                val animatedValue = alphaAnimator.animatedValue
                val floatValue = animatedValue as Float
                view.coverAlpha = floatValue
            }
        }
    }
}
