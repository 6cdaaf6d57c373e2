/*
 * Listener that decides what happens after the live-photo cover animation finishes, and records
 * cancellation in a flag shared with whoever started the animation.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import kotlin.jvm.internal.Ref

class CoverAnimatorListener(
    private val flagRef: Ref.BooleanRef,
    private val view: CropLivePhotoEditView,
    private val cancelFlagRef: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        // When flagRef is set, the cover is made fully transparent. Otherwise the view's
        // live-photo video runnable, if there is one, is posted with a 1000 ms delay.
        if (flagRef.element) {
            view.coverAlpha = 0.0f
        } else {
            view.livePhotoVideoRunnable?.let {
                view.postDelayed(
                    it,
                    1000L
                )
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
        cancelFlagRef.element = true
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
