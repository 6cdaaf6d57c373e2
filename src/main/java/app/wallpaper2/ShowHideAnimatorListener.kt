/*
 * Ties the 3D preview's live-photo switch to one animator's lifecycle. On start it shows the
 * switch view and sets Wallpaper3DPreviewManager.isEditing, and on end it passes the show and hide
 * animators to applyAnimationFrame. Cancel writes cancelee while end reads animationCancelled, and
 * both refs are owned by the creator.
 */
package app.wallpaper2

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Shows the switch view when the animation starts and hands both animators on
 * when it ends, unless flagged as cancelled.
 */
class ShowHideAnimatorListener(
    private val animationCancelled: Ref.BooleanRef,
    private val toDynamicShowAnimator: ValueAnimator,
    private val toDynamicHideAnimator: ValueAnimator,
    private val cancelee: Ref.BooleanRef
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        val switchView = Wallpaper3DPreviewManager.livePhotoSwitchView
        if (switchView != null) {
            switchView.setVisibility(View.VISIBLE)
        }
        Wallpaper3DPreviewManager.isEditing = true
    }

    /**
     * The end callback still fires after a cancel, and the frame is skipped only when
     * animationCancelled is true.
     */
    override fun onAnimationEnd(animator: Animator) {
        if (!animationCancelled.element) {
            Wallpaper3DPreviewManager.applyAnimationFrame(toDynamicShowAnimator, toDynamicHideAnimator)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelee.element = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
