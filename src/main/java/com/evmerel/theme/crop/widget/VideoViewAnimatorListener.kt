/*
 * Listener for the switch from the still image to the video. On start it shows the video view. On
 * end it hides the image view and restores its alpha to 1, so a later reveal starts opaque. On
 * cancel it sets a shared flag.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.view.View
import kotlin.jvm.internal.Ref

class VideoViewAnimatorListener(
    private val view: CropLivePhotoEditView,
    private val cancelFlag: Ref.BooleanRef,
    ownerView: CropLivePhotoEditView?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.videoView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        view.imageView.visibility = View.GONE
        view.imageView.alpha = 1.0f
    }

    override fun onAnimationCancel(animator: Animator) {
        cancelFlag.element = true
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
