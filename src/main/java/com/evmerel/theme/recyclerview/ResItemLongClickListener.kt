/*
 * Long-press handler that passes the view and the holder's mItemPos, given twice with code 6, to
 * an ExtendedImageClickListener callback, and consumes the press whenever any callback is set.
 */
package com.evmerel.theme.recyclerview

import android.view.View

class ResItemLongClickListener(private val holder: ResItemHolder, private val view: View) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        var hasEvent = false
        holder.mCallback?.apply {
            hasEvent = true
            if (this is LRecyclerViewAdapter.ExtendedImageClickListener) {
                this.onImageClick(
                    view, holder.mItemPos, holder.mItemPos, 6
                )
            }
        }
        return hasEvent
    }
}
