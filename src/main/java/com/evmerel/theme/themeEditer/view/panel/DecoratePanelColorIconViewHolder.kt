/*
 * Shows one horizontally scrolling page of the decorate panel and is used by both the colour tab
 * (101) and the graphic tab (103). bindData builds a DecoratePanelDialogRecycleAdapter over the
 * given EditItemInfo. It attaches a click listener that writes the chosen index into the item
 * info, moves the adapter's selection, refreshes it and then forwards the click to
 * mDecoratePanelClickCallBack. Finally it adds spacing that depends on view type and device, and
 * installs a horizontal LinearLayoutManager. updateColor only refreshes whichever adapter the last
 * bindData installed.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollDecoration
import com.vivo.wallet.pay.plugin.model.PluginUtils

class DecoratePanelColorIconViewHolder(context: Context, itemView: View, private val mViewType: Int) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * The !! makes construction throw if the inflated layout has no rv_image view.
     */
    private val recyclerView: RecyclerViewInViewPager2 = itemView.findViewById(R.id.rv_image)!!
    private val mContext = context
    /**
     * DecoratePanelPagerAdapter assigns this right after construction; while it is null, clicks
     * still update the selection but nobody is notified.
     */
    var mDecoratePanelClickCallBack: DecoratePanelClickCallBack? = null
    companion object {
        private const val PAD_SIZE = 24f
        /**
         * The view is inflated with a null root, so the XML root's layout params are dropped; the
         * explicit MATCH_PARENT params make the page fill the pager.
         */
        fun inflateHolderView(parent: ViewGroup): View {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.dialog_decorative_color_icon_item, null)
            view.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
            )
            return view
        }
    }

    /**
     * info must be non-null because info!! throws otherwise; each call builds a fresh adapter
     * bound to the same recyclerView.
     */
    fun bindData(info: EditItemInfo?) {
        val decoratePanelDialogRecycleAdapter = DecoratePanelDialogRecycleAdapter(
            mContext,
            mViewType,
            info!!,
            recyclerView
        )
        decoratePanelDialogRecycleAdapter.onItemClickListener = (object :
            DecoratePanelDialogRecycleAdapter.OnItemClickListener {
            override fun onItemClicked(viewType: Int, position: Int) {
                // 101: colour tab, 103: graphic (icon) tab
                when (viewType) {
                    101 -> {
                        logging.LogHelper.logValue(
                            "DECORATE_ITEM_TYPE_COLOR click position: ",
                            position,
                            "DecoratePanelDialogRecycleViewHolder"
                        )

                        // Clicking the already selected position returns before anything changes.
                        // For example, with position 2 selected, clicking 2 again leaves the item
                        // info alone, skips the refresh and fires no callback.
                        val selectedPosition = decoratePanelDialogRecycleAdapter.mSelectedPosition
                        if (selectedPosition != null && selectedPosition == position) {
                            return
                        }
                        // The colour selection is stored as the raw adapter position; if editColor
                        // or editOptions is null, only the adapter's selection moves.
                        info.editColor?.editOptions?.select = position
                        decoratePanelDialogRecycleAdapter.mSelectedPosition = position
                        decoratePanelDialogRecycleAdapter.notifyDataSetChanged()

                        mDecoratePanelClickCallBack?.onColorfulColorClick(position)
                    }

                    103 -> {
                        logging.LogHelper.logValue(
                            "DECORATE_ITEM_TYPE_ICON click position: ",
                            position,
                            "DecoratePanelDialogRecycleViewHolder"
                        )

                        val selectedPosition = decoratePanelDialogRecycleAdapter.mSelectedPosition
                        if (selectedPosition != null && selectedPosition == position) {
                            return
                        }
                        // The stored icon selection is one less than the adapter position
                        info.editIcons?.select = position - 1
                        // Worked example: position 3 stores select 2, and position 0 stores -1.
                        decoratePanelDialogRecycleAdapter.mSelectedPosition = position
                        decoratePanelDialogRecycleAdapter.notifyDataSetChanged()

                        // The callback receives the adapter position, not the stored index.
                        mDecoratePanelClickCallBack?.onColorfulIconClick(position)
                    }
                }
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // Only view types 101 and 103 get a decoration. On a pad both use 24dp for the first
        // spacing; on a phone colour uses 28dp and graphic 26dp. The second spacing is 11dp for
        // colour, and 12dp on a pad or 4dp on a phone for graphic.
        when (mViewType) {
            101 -> {
                recyclerView.addItemDecoration(
                    HorizontalScrollDecoration(
                        DensityUtil.dp2px(
                            if (CommonUtils2.getInstance().isPad()) PAD_SIZE else 28f
                        ),
                        DensityUtil.dp2px(11f),
                        true
                    )
                )
            }

            103 -> {
                recyclerView.addItemDecoration(
                    HorizontalScrollDecoration(
                        DensityUtil.dp2px(
                            if (CommonUtils2.getInstance().isPad()) PAD_SIZE else 26f
                        ),
                        DensityUtil.dp2px(if (CommonUtils2.getInstance().isPad()) 12f else 4f),
                        true
                    )
                )
            }
        }

        // The layout manager and adapter are assigned after the decoration, so the first layout
        // pass already uses the spacing.
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = decoratePanelDialogRecycleAdapter
    }

    override fun onClick(v: View) {
    }

    /**
     * Before any bindData the adapter is null and this does nothing.
     */
    fun updateColor() {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
