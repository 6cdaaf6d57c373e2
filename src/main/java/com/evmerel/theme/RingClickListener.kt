package com.evmerel.theme

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DataGather.DataGatherUtils
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.widget.RingItemLayout

/**
 * Click on a ring row of a list: the ring is handled as a plain item click (no first argument, a
 * fixed 0 and 3, and a fresh DataGatherInfo).
 */
class RingClickListener(private val holder: RecyclerView.ViewHolder, private val item: ThemeItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        RingItemLayout.handleClick(
            null, holder.itemView.context, 0, item, 3,
            DataGatherUtils.DataGatherInfo(), false,
        )
    }
}
