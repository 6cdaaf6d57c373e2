/*
 * Shows a horizontal strip of material images with one selected index, where -1 means none. A full
 * bind passes the holder its item plus the edit settings held in the public fields. Partial binds
 * handle two payloads: "payload_custom_state" redraws the first item's custom icon and
 * "payload_selected" redraws the selection. updateSelectedPosition sends "payload_selected" to the
 * old and new index. Recycled holders drop their pending image request.
 */
package app.attendance2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.external.R

class HorizontalImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<HorizontalListItem>()

    /**
     * -1 means nothing is selected; only setData and updateSelectedPosition change it.
     */
    private var selectedPosition = -1
    var mOnItemClickListener: ItemClickListener? = null

    var mWidgetViewPath = ""

    /** 当前正在编辑的类型，如 ImageMaterial */
    var mCurrentEditType: String? = null

    /** "自定义图片"是否已应用 */
    var customApplied = false

    /** 自定义图片资源是否已存在 */
    var customExists = false

    var mWidgetWidthCellNum = 4

    var mWidgetHeightCellNum = 4

    var mGifLoopIntervalMs = 2000L

    fun get_selectedPosition(): Int = selectedPosition

    /** Has no effect. */
    fun setMGifPlaybackSpeed(speed: Float) {}

    fun setData(dataList: ArrayList<HorizontalListItem>, position: Int) {
        this.items.clear()
        this.items.addAll(dataList)
        selectedPosition =position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.attendance_horizontal_image_item, null, false)
        val viewHolder: RecyclerView.ViewHolder = MaterialImageViewHolder(view)
        viewHolder.itemView.setOnClickListener(DispatchingClickListener(5, viewHolder,this))
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MaterialImageViewHolder) {
            // An item is selected only at selectedPosition, except that while ImageMaterial is
            // edited the first item counts only once the custom image is applied. For example,
            // type ImageMaterial, selection 0 and customApplied false give false.
            val isSelect = (position == this.selectedPosition
                    && ("ImageMaterial" != mCurrentEditType
                    || position != 0
                    || customApplied))
            // getOrNull passes null instead of throwing for an index past the end of items.
            holder.bindData(items.getOrNull(position), mCurrentEditType, mWidgetViewPath, isSelect, customApplied, customExists, mWidgetWidthCellNum, mWidgetHeightCellNum, position, mGifLoopIntervalMs)
            return
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is MaterialImageViewHolder) {
            val isCustomState = payloads.contains("payload_custom_state")
            if (isCustomState) {
                // Only the first slot carries the custom or no-sign image, so this payload changes
                // nothing at other positions.
                if (position == 0) {
                    val firstItem = items.getOrNull(position)
                    if (firstItem?.imageUrl == "custom_picture") {
                        var imageRes = 0
                        // An applied custom image shows the custom picture. A resource that exists
                        // but is not applied shows the unused icon, and with neither the
                        // no-resource icon is shown.
                        if (customApplied) imageRes = R.drawable.custom_picture
                        else if (customExists) imageRes = R.drawable.custom_icon_unused
                        else imageRes = R.drawable.no_resource_custom_icon
                        holder.mImageView.setImageResource(imageRes)
                    } else if (firstItem?.imageUrl == "nosign_picture") {
                        holder.mImageView.setImageResource(R.drawable.nosign_picture)
                    }
                }
            }
            if ("payload_selected" in payloads) {
                // Same rule as in the full bind, written as a negation.
                val isSelect
                        = !(position != this.selectedPosition
                        || "ImageMaterial" == mCurrentEditType
                        && position == 0 && !customApplied)
                holder.bindSelected(isSelect)
                // The first item's custom icon depends on customApplied, so it is redrawn together
                // with the selection.
                if (position == 0) {
                    val firstItem = items.getOrNull(position)
                    if (firstItem?.imageUrl == "custom_picture") {
                        var imageRes = 0
                        if (customApplied) imageRes = R.drawable.custom_picture
                        else if (customExists) imageRes = R.drawable.custom_icon_unused
                        else imageRes = R.drawable.no_resource_custom_icon
                        holder.mImageView.setImageResource(imageRes)
                    }
                }
            } else if (!isCustomState) {
                super.onBindViewHolder(holder, position, payloads)
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MaterialImageViewHolder) {
            holder.clearImageRequest()
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /** 增量刷新：只更新选中状态变更的两个位置 */
    fun updateSelectedPosition(position: Int) {
        // Only the old and new index rebind, each through the selection payload. A negative index
        // on either side is skipped, so passing -1 only clears the old row.
        var previous = this.selectedPosition
        this.selectedPosition = position
        var previousPosition = previous
        if (previous >= 0) {
            notifyItemChanged(previousPosition, "payload_selected")
        }
        if (this.selectedPosition >= 0) {
            notifyItemChanged(this.selectedPosition, "payload_selected")
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
