/*
 * Animator update listener whose type, fixed at construction, decides whether each frame goes to
 * the highlight controller or drives the material effect.
 */
package com.evmerel.theme.entrance.util

import android.animation.ValueAnimator
import android.view.View

import desktop.mask.MaterialReflectionUtil

class ViewAnimationListener(
    private val view: View,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Types 0 and 1 pick a fixed update. Every other type value drives the material effect from
        // the animated value.
        when (type) {
            0 -> HighLightController.removeHighlightUpdate(view, animation)
            1 -> HighLightController.addHighlightUpdate(view, animation)
            else -> {
                MaterialReflectionUtil.setMaterial(
                    view,
                    0, 0
                )
                // The animated value must be a Float, as from ValueAnimator.ofFloat, or the cast
                // throws. Example: 0.5 gives 0.302 as the first argument and is also passed
                // unchanged later.
                MaterialReflectionUtil.setMaterialCustomized(
                    view,
                    animation.animatedValue as Float * 2 * 0.302f,
                    -10f, 0, 15f / 100f,
                    0,
                    0,
                    0f,
                    0,
                    animation.animatedValue as Float,
                    0
                )
            }
        }
    }
}
