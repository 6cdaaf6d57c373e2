/*
 * Reacts to the end of a cover transition animation: it records a cancel in one shared boolean
 * ref, and at the end it either hides the cover at once or schedules the next step on the view.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.animation.Animator
import kotlin.jvm.internal.Ref

class CoverTransitionAnimatorListener(
    private val isCancelInlined: Ref.BooleanRef,
    private val view: ThemeVideoView,
    private val isCancelRef: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        // This only writes the shared flag and takes no other action on cancel.
        isCancelRef.element = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // This reads the other ref; when it is set, the cover becomes fully transparent and
        // AutoPlayNextRunnable is not posted.
        if (isCancelInlined.element) {
            view.changeCoverAlpha(0f)
        } else {
            //动画结束之后延迟1s执行封面
            view.postDelayed(AutoPlayNextRunnable(view), 1000L)
        }
    }

}
