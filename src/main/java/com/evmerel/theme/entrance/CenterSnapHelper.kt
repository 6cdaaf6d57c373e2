/*
 * Disables normal snapping after a scroll and handles flings itself. A fling moves the position a
 * velocity-dependent number of items away from the middle of the visible range.
 * attachToRecyclerView must run first, because it stores the view that onFling and createScroller
 * read; without it, flings are not consumed. Scrolls use SlowSmoothScroller, or the layout
 * manager's own smooth scroll when no scroller can be created.
 */
package com.evmerel.theme.entrance

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CenterSnapHelper : LinearSnapHelper() {
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // Always reports no target, so base-class logic that asks for a fling target finds none;
        // onFling below computes its own.
        return RecyclerView.NO_POSITION
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        // Only layout managers that can supply scroll vectors get a scroller; a null result makes
        // onFling use smoothScrollToPosition.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return null
        }
        val recyclerView = recyclerView ?: return null
        return SlowSmoothScroller(recyclerView.context)
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val recyclerView = recyclerView ?: return false
        val layoutManager = recyclerView.layoutManager ?: return false
        val minFlingVelocity = recyclerView.minFlingVelocity
        // A fling is ignored only when both axes are below the minimum; one fast axis is enough.
        if (abs(velocityX) < minFlingVelocity && abs(velocityY) < minFlingVelocity) {
            return false
        }
        val targetSnapPosition = if (layoutManager is LinearLayoutManager) {
            val itemCount = layoutManager.getItemCount()
            if (itemCount == 0) {
                RecyclerView.NO_POSITION
            } else {
                val startItemPosition = layoutManager.findFirstVisibleItemPosition()
                val endItemPosition = layoutManager.findLastVisibleItemPosition()
                if (startItemPosition == RecyclerView.NO_POSITION || endItemPosition == RecyclerView.NO_POSITION) {
                    RecyclerView.NO_POSITION
                } else {
                    // The midpoint of the visible range uses integer division, so visible items 3
                    // to 8 give 5.
                    val centerOffset = (startItemPosition + endItemPosition) / 2
                    val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
                    val offset = abs(velocity)
                    // Absolute velocity picks the step: 4000 gives 1, 6500 gives 2, 9000 gives 3,
                    // and 12000 or more gives 5.
                    val skipCount =
                        if (offset < 5000) 1 else if (offset < 7000) 2 else if (offset < 11000) 3 else 5
                    (if (velocity > 0) {
                        (centerOffset + skipCount).coerceAtMost(itemCount - 1)
                    } else {
                        (centerOffset - skipCount).coerceAtLeast(0)
                    }).let { targetPos ->
                        val selectionHead = targetPos == 0
                        // A target at the first or last item is rejected. With 10 items, center 7
                        // and velocity 8000, 7 + 3 = 10 is clamped to 9, which is the tail, so the
                        // fling returns false and no scroll starts.
                        val selectionTail = targetPos == itemCount - 1
                        if (selectionHead || selectionTail) {
                            RecyclerView.NO_POSITION
                        } else {
                            targetPos
                        }
                    }
                }
            }
        } else RecyclerView.NO_POSITION
        if (targetSnapPosition == RecyclerView.NO_POSITION) {
            return false
        }
        val smoothScroller = createScroller(layoutManager)
        if (smoothScroller == null) {
            layoutManager.smoothScrollToPosition(recyclerView, null, targetSnapPosition)
        } else {
            smoothScroller.setTargetPosition(targetSnapPosition)
            layoutManager.startSmoothScroll(smoothScroller)
        }
        // True tells RecyclerView the fling was consumed and must not run its own fling.
        return true
    }

    companion object
}
