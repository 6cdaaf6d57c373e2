/*
 * Animator listener that sets the given GratingPreview to GONE when its animation ends, whether it
 * finished or was cancelled.
 */
package com.evmerel.theme.themeEditer.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class GratingHideListener(private val preview: GratingPreview) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        preview.setVisibility(View.GONE)
    }
}
