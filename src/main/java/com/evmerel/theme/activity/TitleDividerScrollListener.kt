/*
 * Toggles the title bar divider as content moves in a nested scroll; only OnTransContent acts, and
 * the other callbacks are empty.
 */
package com.evmerel.theme.activity

import android.view.View
import com.vivo.springkit.nestedScroll.NestedScrollListener

class TitleDividerScrollListener(private val activity: CuteIconStyleListActivity) : NestedScrollListener {
    override fun OnFlingOverScrollStart() {
    }

    override fun OnFlingOverScrollEnd() {
    }

    override fun OnUserInterruptScroll() {
    }

    override fun OnTransContent(delatY: Float) {
        if (activity.mVTitleBarView != null) {
            val scrollY =
                if (activity.mNestedScrollView != null) activity.mNestedScrollView!!.scrollY.toFloat() else 0f
            // The divider shows when content is shifted upward or already scrolled; with delatY 0
            // and scrollY 0 it hides, and a null scroll view counts as scrollY 0.
            activity.mVTitleBarView!!.setTitleDividerVisibility((delatY < 0) || (scrollY > 0))
        }
    }

    override fun OnScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }
}
