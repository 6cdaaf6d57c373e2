/*
 * Image view that fades drawable changes while attached. A null drawable fades alpha to zero
 * before the image is cleared, and a non-null one is set at once while alpha rises from zero. Only
 * one alpha animator is kept, and each new change or detachment cancels it. After an uncancelled
 * fade, previewResourceListener is told through getPreviewResource, directly with null or through
 * a posted PreviewResourceRunnable for a drawable.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.internal.Ref

class DisplayAnimationImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null
    var previewResourceListener: PreviewResourceListener? = null

    fun setOnGetPreviewResourceListener(listener: PreviewResourceListener?) {
        previewResourceListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A detached view gets the drawable with no fade and no listener call.
        if (isAttachedToWindow.not()) {
            super.setImageDrawable(drawable)
            return
        }
        animator?.cancel()
        // The same BooleanRef is passed twice to each listener, so the cancel flag a listener sets
        // is the one its end handler reads.
        val cancel = Ref.BooleanRef()
        if (drawable == null) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).also { animator ->
                animator.duration = 250
                animator.interpolator = PathInterpolator(0.28f, 0.9f, 0.25f, 1f)
                animator.addListener(ImageClearListener(this, cancel, cancel))
                animator.start()
            }
        } else {
            animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).also { animator ->
                animator.duration = 250
                animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1f)
                animator.addListener(ImageFadeInListener(cancel, this, drawable, cancel))
                animator.start()
            }
            // The new drawable is shown at once while alpha animates up; the clear path instead
            // waits until onAnimationEnd.
            super.setImageDrawable(drawable)
        }
    }

    /**
     * Skips the fade; the clear listener calls this once its fade-out ends.
     */
    fun setImageDrawableDirectly(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }

    private class ImageClearListener(private val view: DisplayAnimationImageView, private val wasCancelled: Ref.BooleanRef, private val cancelledFlag: Ref.BooleanRef): Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {
            cancelledFlag.element = true
        }

        /**
         * onAnimationEnd also runs after a cancel, so the image is cleared either way, but the
         * listener is notified only when the fade completed.
         */
        override fun onAnimationEnd(animator: Animator) {
            view.setImageDrawableDirectly(null)
            if (wasCancelled.element.not()) {
                view.previewResourceListener?.getPreviewResource(null)
            }
        }
    }

    private class ImageFadeInListener(
        private val cancelled: Ref.BooleanRef,
        private val view: DisplayAnimationImageView,
        private val drawable: Drawable,
        private val cancelledFlag: Ref.BooleanRef
    ): Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {
            cancelledFlag.element = true
        }

        override fun onAnimationEnd(animator: Animator) {
            if (cancelled.element.not()) {
                view.post(PreviewResourceRunnable(view, drawable))
            }
        }
    }
}
