/*
 * Text view that fades in when made visible and fades out before hiding, using a single alpha
 * animator that each change and each detachment cancel. A detached view, or a request for the
 * visibility it already has, skips the animation.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatTextView

class DisplayAnimationTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun setVisibility(visibility: Int) {
        if (isAttachedToWindow.not()) {
            super.setVisibility(visibility)
            return
        }
        // Repeating the current value returns early, so a running fade is not restarted.
        if (getVisibility() == visibility) {
            return
        }
        animator?.cancel()
        if (visibility == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).also { animator ->
                animator.duration = 250
                animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1f)
                animator.start()
            }
            // Becoming visible takes effect at once, while alpha climbs from 0 to 1 over 250 ms.
            super.setVisibility(visibility)
        } else {
            // Switching between INVISIBLE and GONE needs no fade because nothing is shown.
            if (getVisibility() != View.VISIBLE) {
                super.setVisibility(visibility)
                return
            }
            // Visibility stays VISIBLE during the fade-out, and only the listener applies the
            // requested value.
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).also { animator ->
                animator.duration = 250
                animator.interpolator = PathInterpolator(0.28f, 0.9f, 0.25f, 1f)
                animator.addListener(VisibilityAnimatorListener(visibility))
                animator.start()
            }
        }
    }

    private inner class VisibilityAnimatorListener(private val newVisibility: Int): Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {
        }

        /**
         * This runs both on a normal end and after a cancel, and it posts the final visibility to
         * run later rather than applying it inside the callback.
         */
        override fun onAnimationEnd(animator: Animator) {
            post(object: Runnable {
                override fun run() {
                    // Bypasses the animated override to apply the final visibility
                    super@DisplayAnimationTextView.setVisibility(newVisibility)
                }
            })
        }
    }
}
