/*
 * Feeds a RecyclerView of icon-style choices made of header rows and content rows, creating,
 * binding and laying out a holder for each. Construction first computes checkbox margins into
 * companion fields shared by all holders, using a separate fold-embed dimension when the activity
 * is embedded on the inner screen of a foldable. A partial bind carrying the checked-state payload
 * only refreshes a content row's layout, and each position gets a grid rule that differs for
 * headers and content rows. A static dialog callback is registered here and read by
 * IconClickListener when a click must show a dialog instead of a preview.
 */
package com.evmerel.theme.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.grid.GridRuleBuilder
import androidx.recyclerview.widget.RecyclerView
import ui.callback.DialogCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.Notify
import com.evmerel.theme.adapter.MultiIconStyleRecyclerViewAdapter.IconStyleViewHolder
import com.evmerel.theme.cuteui.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeLog
import app.fold.FoldScreenUtils
import ui.grid.GridRule
import kotlinx.coroutines.CoroutineScope

class IconStyleAdapter(
    private val context: Context,
    private val iconStyleItemsList: MutableList<AdapterItem>,
    private val coroutineScopeMain: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), com.torviria.widget.recyclerview.GridRuleProvider {

    /**
     * These are companion fields, so every instance shares them, and the last adapter constructed
     * or listener registered determines their values.
     */
    companion object {
        private const val TAG = "MultiIconStyleRecyclerViewAdapter"

        var iconCheckboxMarginStart: Int = 0
        var iconCheckboxMarginEnd: Int = 0
        var clickListener: DialogCallback? = null
    }

    init {
        val isInnerFoldScreen: Boolean =
            (CommonUtils2.getInstance().isFold()
                    && FoldScreenUtils.isInnerScreen())
        // The embed check runs only on the inner screen of a foldable, and it casts context to
        // Activity, so that case needs an activity context.
        val isEmbed: Boolean = if (isInnerFoldScreen) {
            FoldScreenUtils.isActivityEmbedded(context as Activity)
        } else {
            false
        }
        val defaultMargin: Int =
            if (isEmbed) {
                R.dimen.icon_checkbox_margin_fold_embed

            } else {
                R.dimen.icon_checkbox_margin
            }
        // Start and end margins read the same dimension, so they are always equal.
        iconCheckboxMarginStart =
            ThemeApp.getInstance().getResources().getDimensionPixelOffset(defaultMargin)
        iconCheckboxMarginEnd =
            ThemeApp.getInstance().getResources().getDimensionPixelOffset(defaultMargin)
        // The holders size their pictures and place their marks from the sizes this computes.
        MultiIconStyleRecyclerViewAdapter(context, iconStyleItemsList, coroutineScopeMain)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = iconStyleItemsList[position]) {
            is Header -> (holder as HeaderViewHolder).bind(item)
            is ContentResItem -> (holder as IconStyleViewHolder).bind(
                item,
                position,
                iconStyleItemsList,
                coroutineScopeMain
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the checked-state payload on an icon holder takes the light path; any other
        // payload, or none, goes to the super call, which does a full bind through the
        // two-argument overload.
        if (payloads.contains(Notify.CHECKED_STATE_CHANGE) && holder is IconStyleViewHolder) {
            val item = iconStyleItemsList[position] as ContentResItem
            holder.updateItemLayout(item, coroutineScopeMain)
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    fun getData() = iconStyleItemsList
    /**
     * Both rules are built on every call; content rows (view type 1) get inside and headers get
     * base.
     */
    override fun getGridRule(position: Int): GridRule {
        val spanSize = 3
        val builder = GridRuleBuilder(spanSize).apply {
            minOp.span = 4.0f
            setSmallSpan(4.0f)
            setMediumSpan(9.0f)
            setLargeSpan(12.0f)
        }
        val base = builder.build()

        val rawScreenWidth = DensityUtil.px2dp(ScreenUtils.getScreenWidth(context))
        var startGapDp = 4F
        // Screens at most 224dp wide get a small span of 4 in the content rule and wider ones get
        // 2, so 200dp gives 4 and 360dp gives 2.
        if (rawScreenWidth <= 224F) {
            startGapDp = 4f
        } else {
            startGapDp = 2F
        }
        val builder2 = GridRuleBuilder(spanSize).apply {
            minOp.span = 4.0f
            setSmallSpan(startGapDp)
            setMediumSpan(3.0f)
            setLargeSpan(3.0f)
        }
        val inside = builder2.build()
        ThemeLog.d(TAG, "getGridRule screen == $rawScreenWidth")
        return if (getItemViewType(position) == 1) inside else base
    }

    override fun getItemCount(): Int = iconStyleItemsList.size

    /**
     * The values 0 and 1 are the view types that onCreateViewHolder and getGridRule test for.
     */
    override fun getItemViewType(position: Int): Int =
        when (iconStyleItemsList[position]) {
            is Header -> 0
            is ContentResItem -> 1
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than 0 gets an icon-style holder.
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.icon_style_header_layout, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.icon_style_item_layout, parent, false)
            IconStyleViewHolder(view)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only icon holders get the extra cleanup hook before reuse; header holders need nothing
        // beyond the default.
        if (holder is IconStyleViewHolder) {
            holder.viewHolderRecycler()
        }
    }

    /**
     * A null listener is ignored and any earlier one is kept; unRegisterListener clears the shared
     * field no matter which adapter registered it.
     */
    fun registerClickListener(listener: DialogCallback?) {
        if (listener != null) {
            IconStyleAdapter.clickListener = listener
        }
    }

    fun unRegisterListener() {
        if (IconStyleAdapter.clickListener != null) {
            IconStyleAdapter.clickListener = null
        }
    }

}
