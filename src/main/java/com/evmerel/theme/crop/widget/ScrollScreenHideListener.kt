/*
 * Listens to the hide animation of the scroll-screen switch. Both switch buttons are disabled
 * while it runs. At the end they are re-enabled, the final values are applied through
 * LivePhotoSwitchButtonLayout.applyHideAnimationValues, and the scroll-screen button is hidden.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class ScrollScreenHideListener(
    private val layout: LivePhotoSwitchButtonLayout,
    private val animator: ValueAnimator,
    private val animatorAlpha: ValueAnimator,
    private val isCancel: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") outerLayout: LivePhotoSwitchButtonLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        layout.ivSwitchVideo.setEnabled(false)
        layout.ivSwitchScrollScreen.setEnabled(false)
    }

    override fun onAnimationEnd(animation: Animator) {
        layout.ivSwitchVideo.setEnabled(true)
        layout.ivSwitchScrollScreen.setEnabled(true)
        LivePhotoSwitchButtonLayout.applyHideAnimationValues(animator, layout, animatorAlpha)
        layout.ivSwitchScrollScreen.setVisibility(View.INVISIBLE)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Only the shared flag is set here; the end handler still runs after a cancel and re-enables
     * both buttons.
     */
    override fun onAnimationCancel(animation: Animator) {
        isCancel.element = true
    }
}
