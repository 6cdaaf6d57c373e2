/*
 * Renders one row of search results holding up to three ringtone items, each inflated from a
 * ViewStub on first use. Dividers are shown between the items that are bound. The row width is
 * fixed at construction. On a fold's inner screen it is half the usable width, so two rows fit
 * side by side; otherwise it is the screen width minus a fixed dimension. bindData stores the
 * list, and setPlayAnim later reads it to refresh a single item during playback.
 */
package com.evmerel.theme.viewholder

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.ThemeUiHelper
import com.evmerel.theme.RingClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.RingItemLayout
import com.evmerel.theme.widget.VThemeDivider
import app.list.holder.RingButtonClickListener
import com.torviria.core.utils.VViewUtils
import java.util.ArrayList
import app.fold.FoldScreenUtils

/**
 * @description：搜索页全部tab——铃声holder
 **/
class SearchAllTabRingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object{
        private const val DEFAULT_FLAG: Int = 0x0
    }

    /**
     * Keeps the list from the last bindData call so setPlayAnim can find an item by index; it
     * stays null until the first bind.
     */
    private var themeItems: ArrayList<ThemeItem>? = null

    /**
     * A ViewStub can be inflated only once, and lazy guarantees a single inflate per slot,
     * performed on first bind or animation.
     */
    private val ringLayoutOne by lazy {
        initRingItem(R.id.item_ring_1)
    }
    private val ringLayoutTwo by lazy {
        initRingItem(R.id.item_ring_2)
    }
    private val ringLayoutThree by lazy {
        initRingItem(R.id.item_ring_3)
    }
    /**
     * The dividers are looked up eagerly, unlike the ring slots, because every bindData branch
     * sets their visibility.
     */
    private val firstDivider = itemView.findViewById<VThemeDivider>(R.id.divider1)
    private val secondDivider = itemView.findViewById<VThemeDivider>(R.id.divider2)

    init {
        if (CommonUtils2.getInstance().isFold) {
            DensityUtil.resetScreenWidthHeight()
        }
        val screenWidth = DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), false)
        // For example, screenWidth 2000, margin 60 and divider 16 give (2000 - 120 - 16) / 2 = 932
        // px per cell.
        val cellWidth = if (CommonUtils2.getInstance().isFold()
            && FoldScreenUtils.isInnerScreen()) {//大屏每个铃声容器占比2
            val margin = ThemeUiHelper.getRecyclerviewLeftMargin(itemView.context)
            val divider = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_8)
            ((screenWidth - margin * 2 - divider)/2.0).toInt()
        } else {
            (screenWidth - itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_40))
        }
        // Replaces the inflated layout params; only the width is fixed and the height wraps
        // content.
        itemView.layoutParams = RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        ThemeUtils.setNightMode(itemView, DEFAULT_FLAG)
    }

    /**
     * Returns null if the inflated root is not a RingItemLayout, and every later use of a slot
     * tolerates that through safe calls.
     */
    private fun initRingItem(viewId: Int): RingItemLayout? {
        return itemView.findViewById<ViewStub>(viewId).inflate().run {
            if (this is RingItemLayout) {
                this.setMinHeight(itemView.context.resources.getDimensionPixelSize(R.dimen.margin_74))
                if (CommonUtils2.getInstance().isFold) {
                    // 大屏下适配
                    VViewUtils.setPaddingRelativeStartEnd(
                        this.mRingItemSubLayout,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8)
                    )
                }
                this
            } else {
                null
            }
        }
    }

    /**
     * The index is passed through to updateLayout. Fresh listeners are set on each bind, so a
     * recycled holder never keeps the previous item's handlers.
     */
    private fun bindRingItem(index: Int, ringLayout: RingItemLayout?, ringItem: ThemeItem) {
        ringLayout?.run{
            this.minimumHeight = 0
            VViewUtils.setPaddingBottom(this.ringLeftPanel, DensityUtil.dp2px(8f))
            this.setSubListTypeAndListType(32, 3)
            this.updateLayout(index, ringItem, false, false, false)
            if (CommonUtils2.getInstance().isFold()) {
                VViewUtils.setMarginStart(
                    this.ringLeftPanel,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.margin_6)
                )
            }
            // Only when isNewFooterViewVersion is false does the left panel get this selector
            // background.
            if (!ThemeUtils.isNewFooterViewVersion()) {
                this.ringLeftPanel?.background =
                    ThemeApp.getInstance().resources.getDrawable(R.drawable.vigour_list_selector_bg_bright)
            }

            // Each button listener receives this holder, the slot layout and the item; the
            // trailing 0 and 1 are passed through as given.
            this.rightBtn?.setOnClickListener(RingButtonClickListener(this@SearchAllTabRingViewHolder, this, ringItem, 0))
            this.leftBtn?.setOnClickListener(RingButtonClickListener(this@SearchAllTabRingViewHolder, this, ringItem, 1))
            this.ringLeftPanel?.setOnClickListener(RingClickListener(this@SearchAllTabRingViewHolder, ringItem))
        }


    }

    fun bindData(themeItems: ArrayList<ThemeItem>) {
        this.themeItems = themeItems
        // Only list sizes 1 to 3 are handled. The first divider shows once a second item exists,
        // and the second divider once a third exists.
        when(themeItems.size) {
            1 -> {
                bindRingItem(0, ringLayoutOne, themeItems[0])
                firstDivider.visibility = View.GONE
                secondDivider.visibility = View.GONE
            }
            2 -> {
                bindRingItem(0, ringLayoutOne, themeItems[0])
                bindRingItem(1, ringLayoutTwo, themeItems[1])
                firstDivider.visibility = View.VISIBLE
                secondDivider.visibility = View.GONE
            }
            3 -> {
                bindRingItem(0, ringLayoutOne, themeItems[0])
                bindRingItem(1, ringLayoutTwo, themeItems[1])
                bindRingItem(2, ringLayoutThree, themeItems[2])
                firstDivider.visibility = View.VISIBLE
                secondDivider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 用于铃声播放动画更新
     */
    fun setPlayAnim(index: Int) {
        // Indexes outside 0..2 map to null. Reading a slot here inflates its stub if it was never
        // bound, even when the size check below then fails.
        val ringLayout = when(index) {
            0 -> ringLayoutOne
            1 -> ringLayoutTwo
            2 -> ringLayoutThree
            else -> null
        }
        // Does nothing before bindData, or when the index is past the stored list's end.
        if (ringLayout != null && themeItems != null && index < themeItems!!.size) {
            val ringItem = themeItems!![index]
            // Re-runs the same updateLayout call used during binding, so the item refreshes from
            // its current state.
            ringLayout.updateLayout(index, ringItem, false, false, false)
        }
    }
}
