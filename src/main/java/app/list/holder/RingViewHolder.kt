/*
 * Row holder that shows up to three ring items, each in a ViewStub that is inflated into a
 * RingItemLayout on first use. The constructor sizes the row from the screen width, with a
 * half-width variant on a fold device's inner screen. bindData stores the list, binds one layout
 * per item and shows a divider between neighbours. setPlayAnim later rebinds a single slot by
 * index from that stored list, so it needs bindData to have run first.
 */
package app.list.holder

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeUiHelper
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.RingItemLayout
import com.evmerel.theme.widget.VThemeDivider
import com.torviria.core.utils.VViewUtils
import app.fold.FoldScreenUtils

/**
 * 描述: RING 视图对应的Holder
 */
public class RingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmField
        val defaultIndex = 0
    }

    public var themeItems: ArrayList<ThemeItem>? = null

    /**
     * Lazy delegation inflates each stub at most once, on the first access that needs it, because
     * a ViewStub leaves the hierarchy once inflated and cannot be inflated again.
     */
    private val layout1 by lazy {
        inflateLayout(R.id.item_layout1)
    }
    private val layout2 by lazy {
        inflateLayout(R.id.item_layout2)
    }
    private val layout3 by lazy {
        inflateLayout(R.id.item_layout3)
    }

    private val divider1: VThemeDivider = itemView.findViewById(R.id.divider1)
    private val divider2: VThemeDivider = itemView.findViewById(R.id.divider2)

    init {
        if (CommonUtils2.getInstance().isFold()) {
            // On fold devices DensityUtil's screen size is reset before the width is read below.
            DensityUtil.resetScreenWidthHeight()
        }
        val realScreenWidth = DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), false)
        // on the inner fold screen two items share the width
        val rvWidth = if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            ((realScreenWidth - ThemeUiHelper.getRecyclerviewLeftMargin(itemView.context) * 2
                    - itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_8)) / 2.0).toInt()
        } else {
            // Outside the inner fold screen, the row spans the screen minus the dimen_40 inset.
            realScreenWidth - itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_40)
        }
        // The width is fixed here at creation and is not recomputed when the holder is rebound.
        itemView.layoutParams = RecyclerView.LayoutParams(rvWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        ThemeUtils.setNightMode(itemView, 0)
    }

    /**
     * Does nothing for a null layout, which happens when a stub did not inflate into a
     * RingItemLayout. Each bind installs new click listeners that replace the previous ones.
     */
    private fun bindItemLayout(tag: Int, layout: RingItemLayout?, themeItem: ThemeItem) {
        layout?.let {
            it.minimumHeight = 0
            VViewUtils.setPaddingBottom(it.ringLeftPanel, DensityUtil.dp2px(8.0f))
            it.setSubListTypeAndListType(32, 3)
            it.updateLayout(tag, themeItem, false, false, false)
            if (CommonUtils2.getInstance().isFold()) {
                VViewUtils.setMarginStart(it.ringLeftPanel, itemView.context.resources.getDimensionPixelSize(R.dimen.margin_6))
            }
            if (!ThemeUtils.isNewFooterViewVersion()) {
                it.ringLeftPanel?.background = ThemeApp.getInstance().resources.getDrawable(R.drawable.vigour_list_selector_bg_bright)
            }
            // Both buttons get listeners that read their tags when clicked, while the left panel
            // dispatches through DispatchingClickListener.
            it.rightBtn?.setOnClickListener(RingButtonClickListener(this, it, themeItem, RingButtonClickListener.BUTTON_TYPE_RIGHT))
            it.leftBtn?.setOnClickListener(RingButtonClickListener(this, it, themeItem, RingButtonClickListener.BUTTON_TYPE_LEFT))
            it.ringLeftPanel?.setOnClickListener(DispatchingClickListener(18, this, themeItem))
        }
    }

    /**
     * Returns null when the inflated view is not a RingItemLayout. Each stub id can be inflated
     * only once, and the lazy fields are what keep to that.
     */
    fun inflateLayout(viewStubId: Int): RingItemLayout? {
        val inflateView = itemView.findViewById<ViewStub>(viewStubId).inflate()
        var ringItemLayout: RingItemLayout? = null
        if (inflateView is RingItemLayout) {
            ringItemLayout = inflateView
            ringItemLayout.setMinHeight(itemView.context.resources.getDimensionPixelSize(R.dimen.margin_74))
            if (CommonUtils2.getInstance().isFold()) {
                VViewUtils.setPaddingRelativeStartEnd(ringItemLayout.mRingItemSubLayout, itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8))
            }
        }
        return ringItemLayout
    }

    /**
     * Only sizes 1, 2 and 3 bind anything; an empty list or more than three items changes only the
     * stored list. Layouts inflated for an earlier, larger list are not hidden when fewer items
     * arrive.
     */
    public fun bindData(themeItems: ArrayList<ThemeItem>) {
        this.themeItems = themeItems
        when (themeItems.size) {
            1 -> {
                bindItemLayout(0, layout1, themeItems[0])
                // divider1 sits between the first two items and divider2 between the last two, so
                // each shows only when both of its neighbours exist.
                divider1.visibility = View.GONE
                divider2.visibility = View.GONE
            }
            2 -> {
                bindItemLayout(0, layout1, themeItems[0])
                bindItemLayout(1, layout2, themeItems[1])
                divider1.visibility = View.VISIBLE
                divider2.visibility = View.GONE
            }
            3 -> {
                bindItemLayout(0, layout1, themeItems[0])
                bindItemLayout(1, layout2, themeItems[1])
                bindItemLayout(2, layout3, themeItems[2])
                divider1.visibility = View.VISIBLE
                divider2.visibility = View.VISIBLE
            }
        }
    }

    public fun setPlayAnim(tag: Int) {
        // Tags outside 0..2 map to no layout. Naming a slot forces its lazy inflation even when
        // that slot has no item.
        val layout = when (tag) {
            0 -> layout1
            1 -> layout2
            2 -> layout3
            else -> null
        }
        layout?.let {
            // Rebinding happens only for an index inside the last bound list; for example, tag 2
            // after a two-item bind is skipped.
            if (themeItems != null && 0 <= tag && tag < themeItems!!.size) {
                it.updateLayout(tag, themeItems!![tag], false, false, false)
            }
        }

    }

}
