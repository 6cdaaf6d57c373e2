/*
 * Scrolls so the target view's center lands on the RecyclerView's center, using a spring
 * interpolator for both the easing curve and the duration.
 */
package com.evmerel.theme.entrance

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import anim.spring.SpringInterpolator

class CenterSmoothScroller(context: Context, private val recyclerView: RecyclerView) :
  LinearSmoothScroller(context) {
    private val interpolator = SpringInterpolator(0.5f, 0f)
    override fun onTargetFound(
        targetView: View,
        state: RecyclerView.State,
        action: RecyclerView.SmoothScroller.Action
    ) {
        // For example, left 300, width 200 and a list width of 1000 give dx = 300 + 100 - 500 =
        // -100.
        val dx = targetView.left +
                targetView.width / 2 - recyclerView.width / 2
        val dy = targetView.top +
                targetView.height / 2 - recyclerView.height / 2
        // When the target is already centered, no update is made and the base scroller's default
        // action stands.
        if (dx == 0 && dy == 0) {
            return
        }
        action.update(dx, dy, interpolator.getDuration().toInt(), interpolator)
    }
}
