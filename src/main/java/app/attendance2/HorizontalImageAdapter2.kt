/*
 * Backs a horizontal list of image items read from a widget resource path, with one selected index
 * and a custom-picture slot at position 0. The custom flags and the widget cell size are plain
 * fields, and their setters don't notify, so the caller must trigger a refresh for the rows to
 * change. Two payloads allow partial updates. "payload_selected", sent by updateSelectedPosition,
 * redraws the selection ring and the position-0 icon. "payload_custom_state" redraws only the
 * position-0 icon. Any other update runs a full bind through HorizontalImageViewHolder.bindData.
 */
package app.attendance2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.external.R

class HorizontalImageAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private companion object {
        private const val ZERO_VALUE = 0
    }

    private val items: ArrayList<HorizontalListItemBean> = ArrayList()
    private var widgetViewPath: String = ""
    /**
     * -1 means nothing is selected. Only setData and updateSelectedPosition change it.
     */
    private var selectedPosition: Int = -1
    /**
     * Width and height in widget cells. A 4 by 2 size makes the holder draw every row except the
     * first one wider.
     */
    private var widthCellNum: Int = 4
    private var heightCellNum: Int = 4
    /**
     * These two flags pick the icon of the "custom_picture" item. Applied wins over exists, and
     * when neither is set the no-resource icon is used. customApplied also decides whether
     * position 0 may show as selected.
     */
    private var customExists: Boolean = false
    private var customApplied: Boolean = false

    var clickListener: OnImageClickListener? = null
        private set

    override fun getItemCount(): Int = items.size

    fun get_selectedPosition(): Int = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.attendance_horizontal_image_item, null, false)
        val holder = HorizontalImageViewHolder(view)
        holder.itemView.setOnClickListener(
            DispatchingClickListener(
                4,
                holder,
                this
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HorizontalImageViewHolder) {
            // Position 0 shows the ring only once a custom picture is applied. Example: with
            // selectedPosition 0 and customApplied false, row 0 binds as unselected, while with
            // selectedPosition 3, row 3 binds as selected either way.
            val selected = position == selectedPosition && !(position == ZERO_VALUE && !customApplied)
            holder.bindData(
                items[position],
                widgetViewPath,
                selected,
                customApplied,
                customExists,
                widthCellNum,
                heightCellNum,
                position
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is HorizontalImageViewHolder) {
            // Set when the custom-state payload was handled, so that a payload list holding only
            // that payload skips the full bind at the end.
            var fullBind = false
            if (payloads.contains("payload_custom_state")) {
                fullBind = true
                if (position == ZERO_VALUE) {
                    val bean = items.getOrNull(ZERO_VALUE)
                    // Only a position-0 item whose imageUrl is "custom_picture" gets the custom
                    // icon. Any other item at row 0 keeps its image.
                    if (bean?.imageUrl == "custom_picture") {
                        val customIcon = if (customApplied) {
                            R.drawable.custom_picture
                        } else if (customExists) {
                            R.drawable.custom_icon_unused
                        } else {
                            R.drawable.no_resource_custom_icon
                        }
                        holder.mImageView.setImageResource(customIcon)
                    }
                }
            }
            if (payloads.contains("payload_selected")) {
                val selected = position == selectedPosition &&
                    !(position == ZERO_VALUE && !customApplied)
                holder.bindSelected(selected)
                // The icon is set again here because customApplied may have changed together with
                // the selection.
                if (position == ZERO_VALUE) {
                    val bean = items.getOrNull(ZERO_VALUE)
                    if (bean?.imageUrl == "custom_picture") {
                        val customIcon = if (customApplied) {
                            R.drawable.custom_picture
                        } else if (customExists) {
                            R.drawable.custom_icon_unused
                        } else {
                            R.drawable.no_resource_custom_icon
                        }
                        holder.mImageView.setImageResource(customIcon)
                    }
                }
            } else if (!fullBind) {
                super.onBindViewHolder(holder, position, payloads)
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    fun setCustomApplied(customApplied: Boolean) {
        this.customApplied = customApplied
    }

    fun setCustomExists(customExists: Boolean) {
        this.customExists = customExists
    }

    fun isCustomApplied(): Boolean = customApplied

    fun isCustomExists(): Boolean = customExists

    fun setData(
        dataList: ArrayList<HorizontalListItemBean>,
        widgetViewPath: String,
        selectedPosition: Int
    ) {
        items.clear()
        items.addAll(dataList)
        this.widgetViewPath = widgetViewPath
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    fun setMOnItemClickListener(listener: OnImageClickListener?) {
        clickListener = listener
    }

    fun setMWidgetHeightCellNum(heightCellNum: Int) {
        this.heightCellNum = heightCellNum
    }

    fun setMWidgetWidthCellNum(widthCellNum: Int) {
        this.widthCellNum = widthCellNum
    }

    fun updateSelectedPosition(position: Int) {
        val oldPosition = this.selectedPosition
        this.selectedPosition = position
        if (oldPosition >= ZERO_VALUE) {
            notifyItemChanged(oldPosition, "payload_selected")
        }
        if (position >= ZERO_VALUE) {
            notifyItemChanged(position, "payload_selected")
        }
    }
}
