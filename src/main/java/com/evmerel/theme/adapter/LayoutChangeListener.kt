/*
 * Reapplies RecyclerView spacing after each layout change, but only when CommonUtils2 reports the
 * fold state. The mode passed in picks the normal or edit list, and only the edit branch also logs
 * the new width and height.
 */
package com.evmerel.theme.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.LogUtils

class LayoutChangeListener(private val mode: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Every mode other than NORMAL_RECYCLE_VIEW takes the logging branch, not just
        // EDIT_RECYCLE_VIEW.
        when (mode) {
            NORMAL_RECYCLE_VIEW -> {
                if (CommonUtils2.getInstance().isFold) {
                    // This cast throws if the listener is attached to a view that is not a
                    // RecyclerView.
                    CuteResLayoutUtils.setRecyclerViewSpace(v as RecyclerView)
                }
            }
            else -> {
                LogUtils.d("EditThemeChildAdapter", "onLayoutChange : width=${v.width},height=${v.height}")
                if (CommonUtils2.getInstance().isFold) {
                    CuteResLayoutUtils.setRecyclerViewSpace(v as RecyclerView)
                }
            }
        }
    }

    companion object {
        // 非edit模式的recycleView
        const val NORMAL_RECYCLE_VIEW = 0

        // edit模式的recycleView
        const val EDIT_RECYCLE_VIEW = 1
    }
}
