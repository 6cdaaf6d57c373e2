/*
 * Listens to the show animation of the scroll-screen switch. At the start the scroll-screen button
 * is shown and both buttons are disabled. At the end both are re-enabled and the final values are
 * applied through LivePhotoSwitchButtonLayout.applyShowAnimationValues.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class ScrollScreenShowListener(
    private val layout: LivePhotoSwitchButtonLayout,
    private val animator: ValueAnimator,
    private val animatorAlpha: ValueAnimator,
    private val isCancel: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") outerLayout: LivePhotoSwitchButtonLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // The button is shown before the first frame, so the whole animation is seen.
        layout.ivSwitchScrollScreen.setVisibility(View.VISIBLE)
        layout.ivSwitchVideo.setEnabled(false)
        layout.ivSwitchScrollScreen.setEnabled(false)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        layout.ivSwitchVideo.setEnabled(true)
        layout.ivSwitchScrollScreen.setEnabled(true)
        LivePhotoSwitchButtonLayout.applyShowAnimationValues(animator, layout, animatorAlpha)
    }

    /**
     * Only the shared flag is set here; the end handler still runs after a cancel and re-enables
     * both buttons.
     */
    override fun onAnimationCancel(animation: Animator) {
        isCancel.element = true
    }
}
