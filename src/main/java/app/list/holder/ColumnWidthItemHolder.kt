/*
 * Extends the resource list adapter to force item widths. At creation, items in a horizontal grid
 * take the width that grid computes. At bind time, items of resource type 16 take the fixed width
 * passed in. A width of zero or less leaves the layout as the base adapter made it, and the base
 * result is always returned unchanged.
 */
package app.list.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter
import com.evmerel.theme.widget.VGridRecyclerViewHorizontalRv

class ColumnWidthItemHolder(
    recyclerView: RecyclerView,
    columns: Int,
    space: Int,
    isDataGather: Boolean,
    private val columnWidth: Int
) : ResRecyclerViewAdapter(recyclerView, columns, space, isDataGather) {
    override fun bindItemViewHolder(
        itemholder: RecyclerView.ViewHolder, pos: Int, payloads: MutableList<Any>
    ): Boolean {
        val bindItemViewHolder = super.bindItemViewHolder(itemholder, pos, payloads)
        // items of resource type 16 get the fixed column width
        if (mResType == 16) {
            val itemView: View = itemholder.itemView
            if (columnWidth > 0) {
                // Existing params keep their height and only change width; when there are none,
                // new ones are created with wrap-content height.
                var layoutParams = itemView.layoutParams
                if (layoutParams != null) {
                    layoutParams.width = columnWidth
                } else {
                    layoutParams = ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // Reassigning the params makes the view request a new layout with the changed
                // width.
                itemView.layoutParams = layoutParams
            }
        }
        return bindItemViewHolder
    }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewHolder = super.getItemViewHolder(parent, viewType)
        if (mRecyclerView is VGridRecyclerViewHorizontalRv) {
            val columnWidth: Int = (mRecyclerView as VGridRecyclerViewHorizontalRv).calculateHorizontalColumnWidth()
            if (columnWidth > 0) {
                // Fresh plain params replace whatever the base adapter set on the item view.
                itemViewHolder.itemView.layoutParams =
                    ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        return itemViewHolder
    }
}
