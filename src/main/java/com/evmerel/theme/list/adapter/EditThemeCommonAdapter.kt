/*
 * Drives the edit-theme section list, where each row is an EditThemeSideslipVo whose type picks
 * one of several holder classes. updateData copies the caller's list, can add a guide row and a
 * network tip banner at the front, and submits the result to an AsyncListDiffer. The diffed
 * currentList is what the count, view-type and both bind methods read. setResListInfo should run
 * before holders are created, because onCreateViewHolder copies mIsFromSetting, mFromEditUnlock
 * and mResListInfo into each new holder, and later changes don't reach holders that already exist.
 */
package com.evmerel.theme.list.adapter

import androidx.core.content.ContextCompat
import com.evmerel.theme.utils.CommonUtils2
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import comment.DispatchRunnable
import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.theme.common.GalleBexQuickAccessVo
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.widget.bririvo.VBririVoView
import app.editTheme.EditThemeClickListener
import editor.item.CollocationDividerViewHolder
import editor.item.CollocationTipViewHolder
import editor.item.EditThemeAggregationHolder
import editor.item.EditThemeGuideHolder
import editor.item.EditThemeLocalHolder
import editor.item.EditThemeQuickAccessViewHolder
import editor.item.EditThemeZalviDorViewHolder
import editor.item.SelectWallPaperViewHolder
import app.shadow.EditSideslipDiffCallback
import app.shadow.accessibilityNoFocusable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.BooleanSupplier

/**
 * isEmbedded is handed on to several holder types as the supplier itself, so they can read its
 * current value whenever they need it.
 */
class EditThemeCommonAdapter(
    private val isEmbedded: BooleanSupplier,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        // Item shown on top of the list as the network tip banner (view type 131072)
        private val TIPS_BANNER_ITEM: EditThemeSideslipVo =
            EditThemeSideslipVo(131072)
    }
    private val TAG: String = "EditThemeCommonAdapter"
    /**
     * Sole data store of the adapter: currentList changes only after a submitted list has been
     * diffed, and every position lookup here goes through it.
     */
    private val differ: AsyncListDiffer<EditThemeSideslipVo> =
        AsyncListDiffer<EditThemeSideslipVo>(this, EditSideslipDiffCallback())
    /**
     * Derived in setResListInfo and read only when a holder is created.
     */
    private var mIsFromSetting = false
    private var mShowGuideTip = false
    /**
     * Readable from outside but written only by setResListInfo; true only when galleBexForm is 2.
     */
    var mFromEditUnlock = false
        private set
    private var mResListInfo: ResListUtils.ResListInfo? = null
    var onImageClickListener: EditThemeClickListener? = null
    /**
     * Read only inside updateData, so changing it alters the list only on the next updateData
     * call.
     */
    var showTips = false

    /**
     * Like showTips, this takes effect only on the next updateData call.
     */
    fun setMShowGuideTip(isShow: Boolean) {
        this.mShowGuideTip = isShow
    }

    /**
     * Full bind: the branch is chosen by holder class, not by view type. Aggregation, local and
     * quick-access rows get their child data only when their list is non-empty, so an empty
     * section shows just its refreshed layout.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (i > differ.currentList.size) {
            return
        }
        var vo: EditThemeSideslipVo? = differ.currentList.get(i)
        var childAdapter: EditThemeChildAdapter? = null
        val resList: List<ThemeItem>? = vo?.resList
        when(viewHolder) {
            is EditThemeAggregationHolder -> {
                viewHolder.refreshLayout()
                if (resList != null && resList.size > 0) {
                    // resList is non-null only when vo is non-null, so the vo!! calls in this
                    // branch can't fail.
                    viewHolder.setChildType(vo?.type ?: 10002)
                    viewHolder.setTitleString(vo?.getTitle(), vo?.getSubTitle())
                    viewHolder.setMoreButton(vo?.isHasMore ?: false)
                    viewHolder.setChildData(resList, DispatchRunnable(25, vo!!, viewHolder))
                    // Marks the last row as the last group unless it is also row 0; with 4 rows,
                    // row 3 is marked, while a lone row at 0 is not.
                    viewHolder.setChildLastGroup(i > 0 && i == differ.currentList.size - 1)
                    childAdapter = viewHolder.adapter
                }
            }

            is EditThemeLocalHolder -> {
                viewHolder.refreshLayout()
                if (resList != null && !resList.isEmpty()) {
                    viewHolder.setChildType(vo?.type ?: 10002)
                    viewHolder.setTitleString(vo?.getTitle())
                    viewHolder.setTitleDescription(vo?.getDescription())
                    // Unlike the aggregation branch, the local section shows the more button
                    // whatever isHasMore holds.
                    viewHolder.setMoreButton(true)
                    viewHolder.setChildData(resList, DispatchRunnable(23, vo!!, viewHolder))
                    childAdapter = viewHolder.adapter
                }
            }
            is EditThemeQuickAccessViewHolder -> {
                viewHolder.refreshLayout()
                var itemList: List<GalleBexQuickAccessVo>? = vo?.itemList
                if (itemList != null) {
                    if (!itemList.isEmpty()) {
                        viewHolder.setChildData(vo!!.itemList, DispatchRunnable(24, vo, viewHolder))
                        var mAdapter = viewHolder.mAdapter
                        // childAdapter stays null in this branch, so the click listener is passed
                        // to the inner adapter here.
                        mAdapter?.setOnImageClick(onImageClickListener)
                    }
                }
            }
            is CollocationTipViewHolder -> {
                updateDividerVisibility(viewHolder, i)
                viewHolder.updateUI(vo!!)
            }
            is EditThemeZalviDorViewHolder -> {
                viewHolder.refreshLayout()
                viewHolder.setOnImageClick(onImageClickListener)
                viewHolder.loadUI()
            }
            is CollocationDividerViewHolder -> updateDividerVisibility(viewHolder, i)
            is EditThemeGuideHolder -> {
                viewHolder.refreshLayout()
                // The full bind passes 1 here; the payload bind passes 0.
                viewHolder.guideCard?.setCloseButtonClick(GuideCloseClickListener(this, 1))
            }
        }
        // Only the aggregation and local branches set childAdapter, and only when their list is
        // non-empty.
        childAdapter?.setOnImageClick(onImageClickListener)
    }

    /**
     * Shows the divider except on the first and last rows, and on row 1 while the network is down.
     * With 5 rows offline, rows 0, 1 and 4 hide it and rows 2 and 3 show it; online, row 1 shows
     * it too.
     */
    fun updateDividerVisibility(holder: RecyclerView.ViewHolder, i: Int) {
        var dividerVisibility = View.GONE
        if (i != 0 && i != differ.currentList.size - 1 && (i != 1 || !NetworkUtilities.isNetworkNotConnected())) {
            dividerVisibility = View.VISIBLE
        }
        when(holder) {
            is CollocationTipViewHolder -> holder.mCollocationTipDivider?.setVisibility(dividerVisibility)
            is CollocationDividerViewHolder -> holder.mCollocationTipDivider?.setVisibility(dividerVisibility)
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(i: Int): Int {
        var vo: EditThemeSideslipVo? = differ.currentList.get(i)
        // A null row yields 0, which onCreateViewHolder treats like any unlisted type.
        return vo?.type ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.accessibilityNoFocusable()
    }

    /**
     * Each holder gets the flag values as they stand at creation time. Any type not listed,
     * including 0 and 10002, gets the online aggregation holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mIsEmbedded = isEmbedded
        return when(viewType) {
            // local resources
            10001 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_list_local_aggregation, parent, false)
                EditThemeLocalHolder(view, mIsFromSetting, mFromEditUnlock, mIsEmbedded).also { it.resListInfo = mResListInfo }
            }
            // wallpaper selection
            10004 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.select_wallpaper_layout, parent, false)
                // Uses fromSetting straight from mResListInfo rather than mIsFromSetting, so the
                // galleBexForm and pad rules in setResListInfo don't apply to this holder.
                SelectWallPaperViewHolder(parent.context, view, mResListInfo != null && mResListInfo!!.fromSetting, mFromEditUnlock)
            }
            // network tip banner
            131072 -> {
                // Built in code rather than inflated, so it needs the layout params set below.
                val bririVoView = VBririVoView(parent.context, null)
                bririVoView.setTitle(parent.context.getString(R.string.new_empty_network_anomaly_text))
                bririVoView.setWidgetType(2)
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                    // In right-to-left locales the arrow is turned 180 degrees so it points the
                    // other way.
                    bririVoView.arrowView.setRotation(180f)
                }
                bririVoView.setIcon(ContextCompat.getDrawable(parent.context, R.drawable.ic_question_prompt_diagram_small)!!)
                // Set explicitly because the view was created without a parent: full width, height
                // fitted to the content.
                bririVoView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                bririVoView.visibility = View.INVISIBLE
                // FooterViewHolder has no branch in either bind method, so binding leaves the
                // banner as it was built.
                FooterViewHolder(bririVoView)
            }
            // quick access
            10006 -> {
                val viewInit = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_list_quick_access_aggregation, parent, false)
                EditThemeQuickAccessViewHolder(viewInit, mIsEmbedded, mIsFromSetting, mFromEditUnlock).also { it.mResListInfo = this.mResListInfo }
            }
            // collocation tip
            10007 -> {
                val viewInit = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_list_collocation_tip_aggregation, parent, false)
                CollocationTipViewHolder(viewInit, mFromEditUnlock)
            }
            // zalvidor
            10008 -> {
                val viewInit = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_list_zalvidor_aggregation, parent, false)
                EditThemeZalviDorViewHolder(viewInit, mIsEmbedded, mFromEditUnlock, parent.context).also { it.resListInfo = this.mResListInfo }
            }
            // collocation tip with subtitle only
            10009 -> {
                val viewInit = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_list_collocation_tip_aggregation_only_have_subtitle, parent, false)
                CollocationDividerViewHolder(viewInit, mFromEditUnlock)
            }

            // guide tip
            10010 -> {
                val viewInit = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_guide_tip, parent, false)
                EditThemeGuideHolder(viewInit)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.edit_theme_list_online_aggregation, parent, false)
                EditThemeAggregationHolder(view, mIsFromSetting, mFromEditUnlock, mIsEmbedded).also { it.resListInfo = mResListInfo }
            }
        }
    }

    /**
     * The framework's three-argument bind calls the two-argument one, so super here does a full
     * bind every time. When the last payload is a row object, its data is then applied again on
     * top.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if(payloads.isEmpty()) {
            return
        }
        // Only the last payload counts, and if it is not a row object nothing beyond the full bind
        // happens.
        val vo = payloads.lastOrNull()
        if (vo !is EditThemeSideslipVo) {
            return
        }
        when(holder) {
            is EditThemeLocalHolder -> holder.setChildData(vo.resList, DispatchRunnable(23, vo, holder))
            is EditThemeAggregationHolder -> holder.setChildData(vo.resList, DispatchRunnable(25, vo, holder))
            is EditThemeQuickAccessViewHolder -> holder.setChildData(vo.itemList, DispatchRunnable(24, vo, holder))
            is CollocationTipViewHolder -> {
                updateDividerVisibility(holder, position)
                holder.updateUI(vo)
            }
            is EditThemeZalviDorViewHolder -> {
                holder.setOnImageClick(onImageClickListener)
                holder.loadUI()
            }
            is CollocationDividerViewHolder -> updateDividerVisibility(holder, position)
            is EditThemeGuideHolder -> holder.guideCard?.setCloseButtonClick(GuideCloseClickListener(this, 0))
        }
    }

    /**
     * Works on a copy, so the caller's list is never changed by the rows added here.
     */
    fun updateData(themeData: CopyOnWriteArrayList<EditThemeSideslipVo>) {
        val arrayList: ArrayList<EditThemeSideslipVo> = ArrayList(themeData)
        if (mShowGuideTip) {
            val item = EditThemeSideslipVo()
            item.type = 10010
            // A new guide object is made on each call.
            arrayList.add(0, item)
        }
        if (showTips) {
            // Added after the guide row, so when both are on, the banner is row 0 and the guide is
            // row 1.
            arrayList.add(0, TIPS_BANNER_ITEM)
        }
        // Diffing runs off the main thread, so getItemCount can still return the old count right
        // after this call.
        differ.submitList(arrayList)
        // The logged size is the caller's list and doesn't count the added rows.
        LogUtils.d(TAG, "EditThemeCommonAdapter updateData: "+ themeData.size + " mShowGuideTip: "+ mShowGuideTip)
    }

    fun setOnImageClick(clickListener: EditThemeClickListener?) {
        this.onImageClickListener = clickListener
    }

    fun setResListInfo(resListInfo: ResListUtils.ResListInfo?) {
        mResListInfo = resListInfo
        // galleBexForm 2 sets both mFromEditUnlock and mIsFromSetting. On a pad, forms 2, 3,
        // 4, 6 and 7 clear mIsFromSetting again.
        mFromEditUnlock = resListInfo != null && resListInfo.galleBexForm == 2
        // && binds tighter than ||, so with non-null info this is true if fromSetting is set or
        // galleBexForm > 0; form 5 with fromSetting false gives true. Null info makes both flags
        // false.
        mIsFromSetting = resListInfo != null && resListInfo.fromSetting || (resListInfo != null && resListInfo.galleBexForm > 0)
        // With null info lForm is 0, so the pad override below doesn't fire.
        val lForm = resListInfo?.galleBexForm ?: 0
        LogUtils.d(TAG, "setResListInfo mResListInfo?.galleBexForm:" + lForm)
        if (CommonUtils2.getInstance().isPad() && (lForm == 4 || lForm == 2 || lForm == 7 || lForm == 6 || lForm == 3)) {
            mIsFromSetting = false
        }
    }

}
