/*
 * Creates and binds the view holders for operation components in two kinds of list adapters: a
 * ResRecyclerViewAdapter, which binds from a ThemeItem, and a NewPageRecyclerViewAdapter, which
 * binds from a ComponentVo. The factory methods map integer view types to holder classes. The bind
 * methods dispatch on the holder's runtime type and read neighbouring view types from the adapter,
 * so that banners can match their rounding and spacing to the rows around them. Some binds also
 * write back into the adapter, such as needAddHeaderSpaceHashMap or the height of the position-0
 * header view. Per-adapter NewPageRecyclerHelper objects live in a map keyed by a caller-supplied
 * hash code. A helper must be bound before attach, detach and event-bus calls can reach it, and
 * unbinding releases it and removes it.
 */
package com.evmerel.theme.service

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.adapter.NewPageRecyclerHelper
import com.evmerel.theme.common.BaseListComponentVo
import com.evmerel.theme.common.ComponentVo
import com.evmerel.theme.common.DailyAlbumComponentVo
import com.evmerel.theme.common.ExplicitBannerItem
import com.evmerel.theme.common.HicComponentBannerVo
import com.evmerel.theme.common.ImageTextComponentVo
import com.evmerel.theme.common.InterspersedListComponentVo
import com.evmerel.theme.common.MemberOpeningEntranceVo
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter
import com.evmerel.theme.recyclerview.BannerGroupViewHolder
import com.evmerel.theme.recyclerview.InsertedBannerViewHolder
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter
import com.evmerel.theme.recyclerview.DalleNexViewHolder
import com.evmerel.theme.recyclerview.WaterfallBannerViewHolder
import com.evmerel.theme.rich.IOperationCompController
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.NetworkUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.DailyAlbumItemHolder
import com.evmerel.theme.widget.HorizontailIconViewHolder
import com.evmerel.theme.widget.MemberOpeningEntranceViewHolder
import com.evmerel.theme.widget.ResBannerLayout
import com.evmerel.theme.widget.component.CPCItemAdvViewHolder
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper
import com.evmerel.theme.widget.component.ResFeedViewHolder
import com.evmerel.theme.widget.component.ResListTitleViewHolder
import com.evmerel.theme.widget.component.TabColumnItemHolder
import com.evmerel.theme.widget.component.TextImgCompViewHolder
import com.evmerel.theme.widget.component.insert.ExplicitBannerItemHolder
import com.evmerel.theme.widget.component.insert.QuickSearchBannerItemHolder
import com.evmerel.theme.widget.component.insert.RankBannerItemHolder
import com.evmerel.theme.widget.component.rank.RankViewHolder
import com.evmerel.theme.widget.component.topboard.TopBoardCompViewHolder
import com.evmerel.theme.widget.component.coverboard.CoverBoardCompViewHolder
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder
import com.torviria.core.utils.VViewUtils
import image.ImageClickListener
import layout.cache.ViewCacheManager
import reporting.ClickBindable
import reporting.ClickListenable
import reporting.ComponentBindable
import reporting.ComponentUpdater
import java.util.ArrayList
import java.util.HashMap

/**
 * Registers the controller under this ARouter path, so callers can obtain it through the router by
 * the path string instead of constructing it directly.
 */
@Route(path = "/BaseRich/main/OperationComponentController")
class OperationCompController : IOperationCompController {

    private val logTag = "OperationCompController"
    /**
     * One NewPageRecyclerHelper per adapter, keyed by the hash code the caller passes in. Entries
     * are added only by bindNewPagerAdapterHelper and removed only by unbindNewPagerAdapterHelper.
     */
    private var adapterHelperMap = HashMap<Int, NewPageRecyclerHelper>()

    /**
     * Does no setup. The helper map is already created when the object is constructed.
     */
    override fun init(context: Context?) {

    }

    /**
     * 绑定运营组件 ViewHolder
     */
    override fun bindOperationCompViewHolder(
        item: ThemeItem,
        position: Int,
        count: Int,
        holder: RecyclerView.ViewHolder,
        adapter: BaseRecyclerViewAdapter
    ) {
        // Only three holder types are bound on this path, and each one receives the whole
        // ThemeItem. Any other holder is logged at debug level and left unbound.
        when (holder) {
            is InsertedBannerViewHolder -> {
                // Passes count as well as position, so the banner can check whether a row exists
                // below it before asking for that row's view type.
                dealResInsertedBannerViewHolder(holder, item, position, count, adapter)
            }

            is DalleNexViewHolder -> {
                dealResDalleNexTwoViewHolder(holder, item, position, adapter)
            }

            is BannerGroupViewHolder -> {
                dealResDalleNexOneViewHolder(holder, item, position, adapter)
            }

            else -> {
                ThemeLog.d(
                    logTag,
                    "bindOperationCompViewHolder , holder is not support"
                )
            }
        }
    }

    /**
     * payloads is forwarded to some of the handlers but is not read anywhere in this class.
     */
    override fun bindOperationCompViewHolderForNewPage(
        compData: ComponentVo,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>,
        adapter: BaseRecyclerViewAdapter
    ) {
        // If the adapter is not a NewPageRecyclerViewAdapter, the method returns before binding
        // anything, including the position-0 header adjustment at the end.
        val newPageAdapter = adapter as? NewPageRecyclerViewAdapter ?: return
        // Branches are tried from top to bottom. A holder that implements ClickBindable therefore
        // takes the generic dealUpdateHandlerForNewPage path even if a more specific branch
        // further down would also match it.
        when (holder) {
            is InsertedBannerViewHolder -> {
                dealResInsertedBannerViewHolderForNewPage(
                    compData,
                    holder,
                    position,
                    payloads,
                    adapter
                )
            }

            is ClickBindable -> {
                dealUpdateHandlerForNewPage(compData, holder, position, payloads, adapter)
            }

            is ExplicitBannerItemHolder -> {
                // The holder is updated only when the data has the matching class. Otherwise the
                // branch does nothing and logs nothing, and the same applies to the other
                // type-checked branches below.
                if (compData is ExplicitBannerItem) {
                    holder.updateLayout(
                        compData,
                        newPageAdapter.resListInfo,
                        position
                    )
                }
            }

            is CPCItemAdvViewHolder -> {
                // Unlike the neighbouring branches, the CPC holder receives compData without a
                // type check and is handed its position directly.
                holder.updateItem(compData)
                holder.setPosition(position)
            }

            is TabColumnItemHolder -> {
                // The adapter itself serves as the click callback for tab-column items.
                holder.setOnClickCallback(newPageAdapter)
                holder.update(
                    position,
                    compData,
                    newPageAdapter.resListInfo
                )
            }
            is QuickSearchBannerItemHolder -> {
                // The quick-search holder uses only the bannerItems list of a ThemeItem, not the
                // item itself.
                if (compData is ThemeItem) {
                    holder.updateLayout(
                        compData.bannerItems,
                        newPageAdapter.resListInfo,
                        position
                    )
                }
            }
            is DailyAlbumItemHolder -> {
                if (compData is DailyAlbumComponentVo) {
                    holder.updateLayout(
                        compData.list,
                        newPageAdapter.resListInfo,
                        position
                    )
                }
            }

            is InterspersedListViewHolder -> {
                if (compData is InterspersedListComponentVo) {
                    holder.updateLayout(
                        compData,
                        newPageAdapter.resListInfo,
                        position
                    )
                    // The accessibility description is adapted from the component's category after
                    // the layout update.
                    holder.adaptTalkBack(compData.category)
                }
            }

            is RankBannerItemHolder -> {
                dealRankBannerViewHolderForNewPage(
                    compData,
                    holder,
                    position,
                    payloads,
                    adapter
                )
            }

            is ComponentUpdater -> {
                // This reaches holders that implement ComponentUpdater but not ClickBindable.
                // ClickBindable holders were already routed to the same handler by the earlier
                // branch.
                dealUpdateHandlerForNewPage(compData, holder, position, payloads, adapter)
            }

            else -> {
                ThemeLog.d(
                    logTag,
                    "bindOperationCompViewHolderForNewPage , holder is not support"
                )
            }
        }

        // Runs after the when block, whichever branch matched, but only for a
        // TopBoardCompViewHolder bound at position 0.
        if (holder is TopBoardCompViewHolder && position == 0) {
            updateTopBoardCompViewHolderUiForPosZero(holder, newPageAdapter)
        }
    }

    /**
     * Shrinks the adapter's header view for position 0 when the top board shows its own title
     * layout. This keeps the header spacing from stacking on top of the title.
     */
    fun updateTopBoardCompViewHolderUiForPosZero(
        holder: TopBoardCompViewHolder,
        newPageRecyclerViewAdapter: NewPageRecyclerViewAdapter
    ) {
        // Looks up the header view by the view type of the first position. If the adapter has no
        // header for that type, nothing changes.
        var itemView = newPageRecyclerViewAdapter.getHeaderView(newPageRecyclerViewAdapter.getItemViewType(0))
        if (itemView != null) {
            var layoutParams = itemView.layoutParams
            if (layoutParams != null && holder.isTitleLayoutShow()) {
                // The height is set only when the title layout is visible, and it uses the
                // margin_8 dimension. Reassigning layoutParams applies the new height to the view.
                layoutParams.height = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.margin_8)
                itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * The holder check and the ThemeItem cast both return silently on mismatch. Only the
     * bannerItems list and the adapter's resListInfo reach the holder.
     */
    fun dealRankBannerViewHolderForNewPage(
        compData: ComponentVo,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>,
        adapter: BaseRecyclerViewAdapter
    ) {
        if (holder !is RankBannerItemHolder) return
        val themeItem = compData as? ThemeItem ?: return
        val bannerItems = themeItem.bannerItems
        holder.updateLayout(bannerItems, adapter.resListInfo, position)
        // Accessibility text is refreshed after every layout update.
        holder.adaptTalkBack()
    }

    /**
     * Binds an inserted banner in a ResRecyclerViewAdapter list. The view types of the rows
     * directly above and below the banner decide how its corners are rounded, and the adapter's
     * resType is recorded only when the row above matches the type checked below.
     */
    fun dealResInsertedBannerViewHolder(
        holder: RecyclerView.ViewHolder,
        themeItem: ThemeItem,
        position: Int,
        count: Int,
        adapter: BaseRecyclerViewAdapter
    ) {
        val viewHolder = holder as? InsertedBannerViewHolder ?: return
        // If either cast fails, the method returns and the holder stays unbound.
        val resAdapter = adapter as? ResRecyclerViewAdapter ?: return

        // Stays -1 unless the banner has a row above it that passes the check below. Example: at
        // position 0, topResType stays -1 and setRoundViewType is never called.
        var topResType: Int = -1
        if (position > 0) {
            val topItemViewType = resAdapter.getRealItemViewType(position - 1)
            var bottomResType: Int = -1
            // Example: with count 5 and position 3, the bottom type is read from position 4. With
            // count 4, position 3 is the last row, so the bottom type stays -1.
            if (position < count - 1) {
                bottomResType = resAdapter.getRealItemViewType(position + 1)
            }
            viewHolder.setRoundViewType(topItemViewType, bottomResType)
            // the banner directly follows a resource item
            if (topItemViewType == 0) {
                topResType = resAdapter.resType
            }
        }

        viewHolder.topResType = topResType
        // Data and the click callback are set after the rounding inputs, so updateViewHolder runs
        // with topResType already assigned.
        viewHolder.updateViewHolder(position, themeItem.bannerItems)
        viewHolder.setOnClickCallback(resAdapter)
    }

    /**
     * The new-page variant of the inserted-banner bind. It accepts either a ThemeItem or a
     * HicComponentBannerVo. The two branches compute their neighbour view types the same way but
     * pass different values into topResType and setRoundViewType.
     */
    fun dealResInsertedBannerViewHolderForNewPage(
        compData: ComponentVo,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>,
        adapter: BaseRecyclerViewAdapter
    ) {
        val viewHolder = holder as? InsertedBannerViewHolder ?: return
        if (adapter !is NewPageRecyclerViewAdapter) {
            return
        }
        val compList = adapter.compList
        val resType: Int = adapter.resType
        val pageType: Int = adapter.pageType
        if (compData is ThemeItem) {
            val bannerItems = compData.bannerItems
            // A null compList counts as empty, so the bottom view type is -1. Example: with six
            // components, position 5 gets -1 because 5 < 5 is false.
            val compListSize = compList?.size ?: 0
            val bottomItemViewType =
                if (position < compListSize - 1) adapter.convertRealItemViewType(position + 1) else -1
            var topItemViewType: Int = -1
            if (position > 0) {
                topItemViewType = adapter.convertRealItemViewType(position - 1)
                // In this branch, when the row above has view type 18, the adapter's resType
                // replaces the raw view type. The resulting value becomes topResType. Any other
                // neighbour's raw type is stored unchanged.
                if (topItemViewType == 18) {
                    topItemViewType = resType
                }
            }
            viewHolder.topResType = topItemViewType
            // The ThemeItem branch passes -1 as the top type to setRoundViewType, so only the row
            // below influences the rounding here.
            viewHolder.setRoundViewType(-1, bottomItemViewType)
            viewHolder.updateViewHolder(position, bannerItems)
            // Component data is attached after updateViewHolder, together with the adapter's
            // resType and pageType.
            viewHolder.setComponentData(compData, resType, pageType)
            viewHolder.setOnClickCallback(adapter)
        }else if(compData is HicComponentBannerVo) {
            val itemList = compData.list
            val compListSize = compList?.size ?: 0
            val bottomItemViewType =
                if (position < compListSize - 1) adapter.convertRealItemViewType(position + 1) else -1
            // Unlike the ThemeItem branch, topResType here is the adapter's resType only when the
            // row above has type 18. Otherwise it is -1, while the raw top type is still passed to
            // setRoundViewType.
            var topResType: Int = -1
            var topItemViewType: Int = -1
            if (position > 0) {
                topItemViewType = adapter.convertRealItemViewType(position - 1)
                if (topItemViewType == 18) {
                    topResType = resType
                }
            }
            viewHolder.topResType = topResType
            viewHolder.setRoundViewType(topItemViewType, bottomItemViewType)
            viewHolder.updateViewHolder(position, itemList)
            viewHolder.setComponentData(compData, resType, pageType)
            viewHolder.setOnClickCallback(adapter)
        } else {
            // Any other component class leaves the holder untouched. The mismatch is only logged
            // at debug level.
            ThemeLog.d(logTag, "dealResInsertedBannerViewHolder compData class is wrong ")
        }
    }

    /**
     * Binds a BannerGroupViewHolder for a ResRecyclerViewAdapter list. The click listener is
     * installed before the data is pushed into the holder.
     */
    fun dealResDalleNexOneViewHolder(
        holder: RecyclerView.ViewHolder,
        themeItem: ThemeItem,
        position: Int,
        adapter: BaseRecyclerViewAdapter
    ) {
        val viewHolder = holder as? BannerGroupViewHolder ?: return
        val resAdapter = adapter as? ResRecyclerViewAdapter ?: return
        viewHolder.setOnResItemClickListener(resAdapter)
        viewHolder.updateViewHolder(position, themeItem)
    }

    /**
     * Same steps as dealResDalleNexOneViewHolder, applied to a DalleNexViewHolder.
     */
    fun dealResDalleNexTwoViewHolder(
        holder: RecyclerView.ViewHolder,
        themeItem: ThemeItem,
        position: Int,
        adapter: BaseRecyclerViewAdapter
    ) {
        val viewHolder = holder as? DalleNexViewHolder ?: return
        val resAdapter = adapter as? ResRecyclerViewAdapter ?: return
        viewHolder.setOnResItemClickListener(resAdapter)
        viewHolder.updateViewHolder(position, themeItem)
    }

    /**
     * The shared bind path for holders that implement ComponentBindable or ComponentUpdater. A few
     * holder types first receive extra setup. Then every qualifying holder gets updateComponent,
     * and finally a click listener when the adapter can supply one.
     */
    fun dealUpdateHandlerForNewPage(
        compData: ComponentVo,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>,
        adapter: BaseRecyclerViewAdapter
    ) {
        // A ClickBindable holder that implements neither interface returns here with nothing
        // bound.
        if (holder !is ComponentBindable && holder !is ComponentUpdater) return
        val newPageAdapter = adapter as? NewPageRecyclerViewAdapter ?: return
        when (holder) {
            is RankViewHolder -> {
                holder.updateResListInfo(adapter.resListInfo)
                holder.updateComponent(position, compData)
                // The adapter is cast to ImageClickListener without a check. Later in this method
                // the adapter is also handed to every ClickBindable or ClickListenable holder,
                // which includes this one when RankViewHolder implements either interface.
                holder.setClickListener(adapter as ImageClickListener)
            }

            is TextImgCompViewHolder -> {
                if (compData is ImageTextComponentVo) {
                    // True only when both the text and the picture path are empty. The value is
                    // stored under the holder's class name, so all TextImgCompViewHolder instances
                    // share one entry, and the last bind wins.
                    val noNeedAddHeadPx: Boolean = TextUtils.isEmpty(compData.text) && TextUtils.isEmpty(compData.picPath)
                    newPageAdapter.needAddHeaderSpaceHashMap[holder.javaClass.simpleName] =
                        noNeedAddHeadPx
                }
                holder.updateResListInfo(newPageAdapter.resListInfo)

                val memberEntryCallback: NewPageRecyclerViewAdapter.OnMemberEntryCallback? = newPageAdapter.memberEntryCallback
                // Reports the holder's viewHandHeight to the member-entry callback, if the adapter
                // has one.
                memberEntryCallback?.viewHandHeight(holder.viewHandHeight)
            }

            is MemberOpeningEntranceViewHolder -> {
                if (compData is MemberOpeningEntranceVo) {
                    val memberEntryCallback: NewPageRecyclerViewAdapter.OnMemberEntryCallback? = newPageAdapter.memberEntryCallback
                    // Hands the entrance data to the adapter's member-entry callback. If no
                    // callback is set, the holder still receives updateComponent below.
                    memberEntryCallback?.memberEntrance(compData)
                }
            }

            is ResListTitleViewHolder -> {
                if (position > 0) {
                    // Records the neighbour's converted view type on the component data itself, so
                    // the title holder can read what sits above it. At position 0 any previously
                    // stored value is kept.
                    val topViewType = newPageAdapter.toViewType(newPageAdapter.getRealItemViewType(position - 1))
                    compData.topViewType = topViewType
                }
                if (compData is BaseListComponentVo) {
                    val noShowTitle = TextUtils.isEmpty(compData.title)
                    ThemeLog.d(logTag, "noShowTitle : $noShowTitle")
                    // True when the list title is empty. As with the text-image entry, the key is
                    // the holder class name.
                    newPageAdapter.needAddHeaderSpaceHashMap[holder.javaClass.simpleName] = noShowTitle
                }
                holder.setResListInfo(newPageAdapter.resListInfo)
            }
        }
        // After the check at the top of the method, a holder that is not ComponentBindable must be
        // a ComponentUpdater, so this cast cannot fail.
        if (holder is ComponentBindable) holder.updateComponent(position, compData)
        else (holder as ComponentUpdater).updateComponent(position, compData)
        val ilClickListener = adapter as? ImageClickListener
        // If the adapter is not an ImageClickListener, ClickBindable holders get no click
        // listener from here.
        ilClickListener ?: return
        // A holder implementing both interfaces is given the listener once, through the
        // ClickBindable branch.
        if (holder is ClickBindable) {
            holder.setClickListener(ilClickListener)
        } else if (holder is ClickListenable) {
            holder.setClickListener(ilClickListener)
        }
    }

    /**
     * 获取子viewHolder
     */
    override fun getOperationCompViewHolder(
        parent: ViewGroup,
        viewType: Int,
        adapter: BaseRecyclerViewAdapter
    ): RecyclerView.ViewHolder? {
        // Returns null when the adapter is not a ResRecyclerViewAdapter. Callers must handle a
        // null holder.
        val resAdapter = adapter as? ResRecyclerViewAdapter ?: return null
        var viewHolder: RecyclerView.ViewHolder? = null
        // Supports only view types 1, 4 and 5. Any other type logs an error and returns null.
        if (viewType == 1) {
            // Passes false where the new-page factory passes true, and takes resType and
            // resListInfo from the adapter.
            val view =
                InsertedBannerViewHolder.inflateHolderView(
                    parent, resAdapter.resType, false, resAdapter.resListInfo
                )
            viewHolder = InsertedBannerViewHolder(view)
        } else if (viewType == 4) {
            val view = BannerGroupViewHolder.inflateHolderView(parent)
            viewHolder = BannerGroupViewHolder(view, false)
        } else if (viewType == 5) {
            val view = DalleNexViewHolder.inflateHolderView(parent, false)
            viewHolder = DalleNexViewHolder(view)
        } else {
            ThemeLog.e(
                logTag,
                "viewType = $viewType is not support"
            )
        }
        return viewHolder
    }

    override fun getOperationCompViewHolderForNewPage(
        parent: ViewGroup,
        viewType: Int,
        listType: Int,
        resType: Int,
        cacheManager: ViewCacheManager?,
        compList: ArrayList<ComponentVo?>,
        resListInfo: ResListUtils.ResListInfo,
        pageListInfo: NetworkUtils.PageListInfo,
        showCommentTag: Boolean,
        adapter: NewPageRecyclerViewAdapter
    ): RecyclerView.ViewHolder? {
        // Any view type not listed below falls through and returns null, with no log.
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == 1) {
            val view = InsertedBannerViewHolder.inflateHolderView(
                parent, resType,
                true, resListInfo
            )
            viewHolder = InsertedBannerViewHolder(view)
        } else if (viewType == 25) {
            val view = RankViewHolder.inflateView(parent)
            viewHolder = RankViewHolder(view)
        } else if (viewType == 30) {
            val view = TabColumnItemHolder.inflateView(parent)
            viewHolder = TabColumnItemHolder(view)
        } else if (viewType == 35) {
            val view = DailyAlbumItemHolder.inflateView(parent)
            viewHolder = DailyAlbumItemHolder(view)
        } else if (viewType == 44) { //CPC商业广告
            // The CPC view is built by the featured-view helper with the same listType and
            // cacheManager.
            val view = NewPageRecyelerViewHelper.inflateFeaturedHolderView(parent, viewType, listType, cacheManager)
            // The CPC holder wraps a view built by the featured-view helper with the same
            // listType and cacheManager.
            viewHolder = CPCItemAdvViewHolder(parent.context, adapter, view, null, resListInfo)
        } else if (viewType == 55) {
            val view = ResFeedViewHolder.inflateHolderView(parent)
            viewHolder = ResFeedViewHolder(parent.context, view, compList, pageListInfo, resListInfo)
        } else if (viewType == 4) {
            val view = BannerGroupViewHolder.inflateHolderView(parent)
            // Banner-group and DalleNex holders created for a new page get a recentred,
            // fixed-height group title and are told the list and resource types. The
            // ResRecyclerViewAdapter factory does neither.
            alignGroupTitle(view)
            viewHolder = BannerGroupViewHolder(view, true)
            viewHolder.setType(listType, resType)
        } else if (viewType == 5) {
            val view = DalleNexViewHolder.inflateHolderView(parent, true)
            alignGroupTitle(view)
            viewHolder = DalleNexViewHolder(view)
            viewHolder.setType(listType, resType)
        } else if (viewType == 8) {
            val view = CoverBoardCompViewHolder.inflaterHolderView(parent)
            // Several branches return the new holder at once rather than assigning viewHolder.
            // Both styles end with the same result.
            return CoverBoardCompViewHolder(view)
        } else if (viewType == 9) {
            val view = ResListTitleViewHolder.inflateHolderView(parent)
            return ResListTitleViewHolder(view, resType, resListInfo)
        } else if ((viewType == 21) || (viewType == 22)) {
            val view = HorizontailIconViewHolder.inflaterHolderView(parent)
            return HorizontailIconViewHolder(view)
        } else if (viewType == 27) {
            // The waterfall banner is given the adapter after construction, so it can call back
            // into the page adapter.
            val view = WaterfallBannerViewHolder.inflateHolderView(parent, resListInfo)
            viewHolder = WaterfallBannerViewHolder(view)
            viewHolder.setAdapter(adapter)
        } else if (viewType == 28) {
            val view = ExplicitBannerItemHolder.inflateHolderView(parent)
            return ExplicitBannerItemHolder(view)
        } else if (viewType == 37){
            val view = InterspersedListViewHolder.inflateView(parent)
            return InterspersedListViewHolder(view, false)
        } else if (viewType == 38) {
            val view = MemberOpeningEntranceViewHolder.inflateView(parent)
            return MemberOpeningEntranceViewHolder(view)
        } else if (viewType == 41) {
            val view = RankBannerItemHolder.inflateHolderView(parent)
            return RankBannerItemHolder(view)
        } else if (viewType == 42) {
            val view = QuickSearchBannerItemHolder.inflateHolderView(parent)
            return QuickSearchBannerItemHolder(view)
        } else if (viewType == 11 || viewType == 12) {
            val view =  TextImgCompViewHolder.inflaterHolderView(parent)
            return TextImgCompViewHolder(view)
        } else if (viewType == 7 || viewType == 13) {
            val view = TopBoardCompViewHolder.inflaterHolderView(parent)
            viewHolder = TopBoardCompViewHolder(view)
        }
        return viewHolder
    }

    /**
     * 视图被移除
     */
    override fun onViewDetachedFromWindowForNewPager(hashcode: Int, holder: RecyclerView.ViewHolder) {
        // Forwards the detach to the helper registered for this hash code. If no helper was bound,
        // or it has already been unbound, the call is only logged.
        val adapterHelper = adapterHelperMap[hashcode]
        if (adapterHelper != null) {
            adapterHelper.onViewDetachedFromWindow(holder)
        } else {
            ThemeLog.d(logTag, "onViewDetachedFromWindowForNewPager , adapterHelper is null ,hashcode is $hashcode")
        }
    }

    override fun bindNewPagerAdapterHelper(hashcode: Int, newPageRecyclerViewAdapter: NewPageRecyclerViewAdapter) {
        // Keeps the first helper bound for a hash code. A second bind with the same code is logged
        // and ignored, even if it passes a different adapter.
        if (adapterHelperMap == null) {
            adapterHelperMap = HashMap()
        }
        if (adapterHelperMap[hashcode] == null) {
            adapterHelperMap[hashcode] = NewPageRecyclerHelper(newPageRecyclerViewAdapter)
        } else {
            ThemeLog.d(logTag, "bindNewPagerAdapterHelper, hascode: $hashcode has exit")
        }
    }

    override fun unbindNewPagerAdapterHelper(hashcode: Int) {
        // releaseRes runs before the entry is removed. remove returns the helper it dropped, which
        // is not null here, so the log after ?: runs only when no entry existed.
        adapterHelperMap[hashcode]?.let {
            it.releaseRes()
            adapterHelperMap.remove(hashcode)
        }
            ?: ThemeLog.d(logTag, "unbindNewPagerAdapterHelper , adapterHelper is null ,hashcode is $hashcode")
    }

    /**
     * 注销所有 EventBus
     */
    override fun unregisterAllEventBusForNewPager(hashcode: Int) {
        // When no helper is registered for hashcode, only a debug log is written.
        adapterHelperMap[hashcode]?.unregisterAllEventBus() ?: ThemeLog.d(logTag, "unregisterAllEventBus , adapterHelper is null ,hashcode is $hashcode")
    }

    override fun onViewAttachedToWindowForNewPager(hashcode: Int, holder: RecyclerView.ViewHolder) {
        // Attach needs an earlier bindNewPagerAdapterHelper call with the same hash code.
        // Otherwise the call is only logged.
        adapterHelperMap[hashcode]?.onViewAttachedToWindow(holder)
            ?: ThemeLog.d(logTag, "attachToWindowOperationForNewPager,  adapterHelper is null ,hashcode is $hashcode")
    }

    /**
     * Only HorizontailIconViewHolder is released here. Every other holder is ignored.
     */
    override fun releaseHorizontailIconViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is HorizontailIconViewHolder) {
            holder.release()
        }
    }

    override fun isResFeedViewHolder(holder: RecyclerView.ViewHolder?): Boolean {
        return holder is ResFeedViewHolder
    }

    /**
     * Holders built by the factories but absent from this list, such as WaterfallBannerViewHolder
     * and ResFeedViewHolder, return false.
     */
    override fun isSupportOperate(viewHolder: RecyclerView.ViewHolder): Boolean {
        // The check is by type only. It does not look at whether the holder has been bound.
        return viewHolder is InsertedBannerViewHolder
                || viewHolder is DalleNexViewHolder
                || viewHolder is BannerGroupViewHolder
                || viewHolder is RankViewHolder
                || viewHolder is ExplicitBannerItemHolder
                || viewHolder is RankBannerItemHolder
                || viewHolder is CPCItemAdvViewHolder
                || viewHolder is TabColumnItemHolder
                || viewHolder is QuickSearchBannerItemHolder
                || viewHolder is DailyAlbumItemHolder
                || viewHolder is InterspersedListViewHolder
                || viewHolder is ResListTitleViewHolder
                || viewHolder is TopBoardCompViewHolder
                || viewHolder is TextImgCompViewHolder
                || viewHolder is CoverBoardCompViewHolder
                || viewHolder is MemberOpeningEntranceViewHolder
    }

    /**
     * Exposure is reported only for a ResBannerLayout whose context passes
     * ContextUtils2.isContextValid. The page title is derived from resListInfo and sent together
     * with its listType.
     */
    override fun reportResBannerExposeData(view: View, resListInfo: ResListUtils.ResListInfo) {
        var context: Context? = view.context
        if (!ContextUtils2.isContextValid(context)) {
            return
        }

        if (view is ResBannerLayout) {
            view.reportDataExpose(ResListUtils.getPageTitle(resListInfo), resListInfo.listType)
        }
    }

    override fun reportResListTitleViewHolder(holder: RecyclerView.ViewHolder, resListInfo: ResListUtils.ResListInfo) {
        if (holder is ResListTitleViewHolder) {
            // The title holder reports exposure only when the resource type is 100 or the list
            // type is 5. Every other combination reports nothing.
            if (resListInfo.resType == 100 || resListInfo.listType == 5) {
                holder.reportExposeData(resListInfo)
            }
        }
    }

    /**
     * Only BannerGroupViewHolder has recycle work here. Other holders are left unchanged.
     */
    override fun recycle(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BannerGroupViewHolder) {
            viewHolder.recycle()
        }
    }

    /**
     * These three holder types are the ones that should span the full width of a staggered grid.
     * Every other holder returns false.
     */
    override fun isStaggeredGridLayoutSetFullSpan(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is WaterfallBannerViewHolder || viewHolder is RankBannerItemHolder || viewHolder is CPCItemAdvViewHolder
    }

    /**
     * Rebuilds the group title area of a banner-group or DalleNex view. It clears the top and
     * bottom margins, sets a fixed margin_46 height, and moves the title from the parent's bottom
     * edge to its vertical centre.
     */
    private fun alignGroupTitle(view: View) {
        var titleLayout = view.findViewById<RelativeLayout>(R.id.rl_group_title)
        var title = view.findViewById<TextView>(R.id.group_title)

        VViewUtils.setMarginTop(titleLayout, 0)
        VViewUtils.setMarginBottom(titleLayout, 0)
        VViewUtils.setHeight(
            titleLayout,
            ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_46)
        )

        // If the title view is missing or its params are not RelativeLayout params, the method
        // stops here. The margin and height changes above are kept.
        val lp = title?.layoutParams as? RelativeLayout.LayoutParams ?: return
        // The bottom rule is removed before the centring rule is added, so the title is not pinned
        // to both positions.
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
    }
}
