/*
 * Animator listener that moves and resizes a shadow view. It goes from a start rectangle to one
 * shifted by deltaLeft/deltaTop with the end size, using the animated Int as a percentage from 0
 * to 100. After each step it relayouts the view and pushes a fresh shadow, built from the view's
 * parent, to the ongoing drag.
 */
package app.analytics

import android.animation.ValueAnimator
import android.view.View

class DragShadowMover(
        private val manager: DragDropManager,
        private val startLeft: Int, private val startTop: Int,
        private val startWidth: Int, private val startHeight: Int,
        private val deltaLeft: Int, private val deltaTop: Int,
        private val endWidth: Int, private val endHeight: Int,
        private val imageShadowView: View,
        private val dragView: View
) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
                // The cast needs an Int animator such as ValueAnimator.ofInt; progress is read as
                // a percentage.
                val progress = animation.animatedValue as Int
                val startRight = startLeft + startWidth
                val startBottom = startTop + startHeight
                val endLeft = startLeft + deltaLeft
                val endTop = startTop + deltaTop

                imageShadowView.measure(
                        startWidth + (endWidth - startWidth) * progress / 100,
                        startHeight + (endHeight - startHeight) * progress / 100
                )

                // Integer maths truncates; for example, startLeft 100, deltaLeft 40 and progress
                // 50 give left 120.
                val left = startLeft + (endLeft - startLeft) * progress / 100
                val top = startTop + (endTop - startTop) * progress / 100
                val right = startRight + (endLeft + endWidth - startRight) * progress / 100
                val bottom = startBottom + (endTop + endHeight - startBottom) * progress / 100
                imageShadowView.layout(
                        left, top,
                        right, bottom
                )

                imageShadowView.invalidate()
                // The shadow is rebuilt from the parent, so the parent's whole drawing becomes the
                // drag shadow; the parent must be a View.
                dragView.updateDragShadow(View.DragShadowBuilder(imageShadowView.parent as View))
        }
}
