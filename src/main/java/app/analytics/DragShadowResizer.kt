/*
 * Animator listener that scales a shadow view from its start size to its end size by the animated
 * percentage. The view is kept centred in the start box, and the drag shadow is refreshed from the
 * view's parent on each frame.
 */
package app.analytics

import android.animation.ValueAnimator
import android.view.View
import app.util2.LiveTextLog

class DragShadowResizer(
    private val startWidth: Int,
    private val endWidth: Int,
    private val startHeight: Int,
    private val endHeight: Int,
    private val imageShadowView: View,
    private val dragView: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        val updateWidth = startWidth + (endWidth - startWidth) * progress / 100
        val updateHeight = startHeight + (endHeight - startHeight) * progress / 100
        LiveTextLog.debugWhenFlagged("DragDropManager", "progress:$progress updateWith=$updateWidth updateHeight=$updateHeight")
        val shadow = imageShadowView
        shadow.measure(updateWidth, updateHeight)
        // The view is centred in the start box: startWidth 200, endWidth 100 and progress 50 give
        // width 150, with left 25 and right 175.
        shadow.layout(
                (startWidth - updateWidth) / 2,
                (startHeight - updateHeight) / 2,
                (startWidth + updateWidth) / 2,
                (startHeight + updateHeight) / 2
        )
        shadow.invalidate()
        dragView.updateDragShadow(View.DragShadowBuilder(shadow.parent as View))
    }
}
