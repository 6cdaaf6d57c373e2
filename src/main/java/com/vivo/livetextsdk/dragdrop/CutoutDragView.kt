/*
 * Shrinks a drag shadow image toward the cutout size, once, when onSmallAnimation runs. Callers
 * set shadowView, cutoutWidth, cutoutHeight and latestMode first. latestMode picks between a
 * moving animation driven by DragShadowMover and a resizing one driven by DragShadowResizer. Both
 * run a 333 ms ValueAnimator to 100 with the same four curve values, and the resizing one also
 * gets an end listener. The smallAnimated flag makes every later call return at once.
 */
package com.vivo.livetextsdk.dragdrop

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.PathInterpolator
import kotlin.jvm.internal.Ref
import app.analytics.DragDropManager
import app.analytics.DragShadowMover
import app.analytics.DragShadowResizer
import wallpaper2.MiscHelpers
import app.util2.LiveTextLog
import app.util2.ScreenUtils
import app.animation5.MultiAnimatorListener

class CutoutDragView(context: Context?) : View(context) {

    @JvmField
    var shadowView: ImageShadowView? = null

    @JvmField
    var dropItems: List<Any?>? = null
    @JvmField
    var smallAnimated: Boolean = false
    @JvmField
    var cutoutWidth: Int = 0
    @JvmField
    var cutoutHeight: Int = 0
    @JvmField
    var latestMode = false

    fun onSmallAnimation() {
        LiveTextLog.debug("CutoutDragView", "onSmallAnimation")
        // smallAnimated is set at the end even when shadowView is null, so after the first call no
        // animation starts, whatever the fields hold.
        if (smallAnimated) return
        val imageShadowView = shadowView
        if (imageShadowView != null) {
            when (latestMode) {
                true -> {
                    val animator = ValueAnimator.ofInt(100)
                    animator.setDuration(333)
                    MiscHelpers.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, animator)

                    val width = imageShadowView.width
                    val hight = imageShadowView.height
                    LiveTextLog.debug(
                        "DragDropManager",
                        "startLatestSmallAnimation imageShadowView size=$width,$hight"
                    )

                    // The screen size is doubled and the begin point is centered on that doubled
                    // area: a 1080x2340 screen and a 400x400 shadow give beginX (2160-400)/2 = 880
                    // and beginY (4680-400)/2 = 2140.
                    val screenWidth = ScreenUtils.getScreenSize(context).x.times(2)
                    val screenHeight = ScreenUtils.getScreenSize(context).y.times(2)
                    val beginX = (screenWidth - width) / 2
                    val beginY = (screenHeight - hight) / 2
                    // End offsets center the shadow against the cutout with integer division:
                    // cutoutWidth 200 and width 400 give endX -(200-400)/2 = 100.
                    val endX = -(cutoutWidth - width) / 2
                    val endY = -(cutoutHeight - hight) / 2
                    val dragShadowMover = DragShadowMover(
                        DragDropManager,
                        beginX, beginY, width, hight, endX, endY, cutoutWidth, cutoutHeight, imageShadowView, this
                    )
                    animator.addUpdateListener(dragShadowMover)
                    animator.start()
                }

                false -> {
                    // The end listener reads the animator through this shared reference
                    val animatorRef = Ref.ObjectRef<ValueAnimator>()
                    val animator = ValueAnimator.ofInt(100)
                    animatorRef.element = animator
                    animator.setDuration(333)
                    val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
                    animator.setInterpolator(interpolator)

                    val width = imageShadowView.width
                    val height = imageShadowView.height
                    LiveTextLog.debug(
                        "DragDropManager",
                        "startSmallAnimation imageShadowView size=$width,$height"
                    )

                    // The same resizer instance serves as the update listener and is also handed
                    // to MultiAnimatorListener along with animatorRef.
                    val listener = DragShadowResizer(width, cutoutWidth, height, cutoutHeight, imageShadowView, this)
                    animator.addUpdateListener(listener)
                    animator.addListener(MultiAnimatorListener(3, animatorRef, listener))
                    animator.start()
                }
            }
        }
        smallAnimated = true
    }
}
