/*
 * Binds a search-result row that shows either a horizontal strip of authors or one designer's
 * header (avatar, name, description) above a horizontal strip of that designer's resources, and
 * reports exposure data for the strip's items. The init block looks up the views and fixes their
 * fonts and widths once. bindData picks the layout from the item type, installs the adapter and
 * stores themeList and resListInfo. reportExposeData, and the scroll listener attached in init,
 * lead to reportExposureList, which moves the work to a worker thread. There reportListItem finds
 * the items that are at least half visible and, when asked, keeps only positions not reported by
 * the previous call.
 */
package app.list.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evmerel.theme.DataGather.DataExposeUtils
import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.adapter.AuthorListAdapter
import com.evmerel.theme.adapter.IconClickListener
import com.evmerel.theme.common.SearchListItemVo
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter
import com.evmerel.theme.richui.R
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.TypefaceUtils
import com.evmerel.theme.utils.TextViewUtils
import com.evmerel.theme.widget.VGridRecyclerViewHorizontalRv
import com.evmerel.theme.widget.component.author.ResAuthor
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView
import com.evmerel.theme.widget.interspersedlist.InterspersedListBounceLayout
import com.evmerel.theme.widget.interspersedlist.InterspersedListLayout
import com.torviria.core.utils.VViewUtils
import image.ImageClickListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reporting.ExposeReporter

/**
 * Acts as an ExposeReporter so the owning list can ask this row to report which of its inner strip
 * items are on screen.
 */
class DesignerViewHolder(itemView: View, mCallback: ImageClickListener) : RecyclerView.ViewHolder(itemView), ExposeReporter {

    private val designerLayout: View
    private val avatarView: ImageView
    private val nameView: TextView
    private val descView: TextView
    private val resListView: VGridRecyclerViewHorizontalRv
    /**
     * Items read by position when exposure is reported; this holder assigns it only on the type-2
     * path with a non-empty resList, and until then exposure reports stop early.
     */
    private var themeList: ArrayList<ThemeItem>? = null
    var resListInfo: ResListUtils.ResListInfo? = null
    private val bounceLayout: InterspersedListBounceLayout

    companion object {
        const val INITIAL_INDEX = 0
    }

    init {
        designerLayout = itemView.findViewById<View>(R.id.designer_layout)
        avatarView = itemView.findViewById<ImageView>(R.id.designer_avatar)
        nameView = itemView.findViewById<TextView>(R.id.designer_name)
        descView = itemView.findViewById<TextView>(R.id.designer_desc)

        val filter_tag_text: FilterTagTextView = itemView.findViewById(R.id.view_resource_entrance_tag)
        val title: TextView = itemView.findViewById(R.id.list_title)
        TypefaceUtils.setTypeface(filter_tag_text, 65)
        filter_tag_text.isChecked = true
        TypefaceUtils.setTypeface(title, 65)

        TypefaceUtils.setTypeface(nameView, 65)
        resListView = itemView.findViewById(R.id.search_item_list)
        bounceLayout = itemView.findViewById(R.id.bounce_linearlayout)

        // The name and description widths are capped at margin_140 scaled by the screen's width
        // rate; for example, a 140 px dimension with a rate of 1.2 gives a 168 px cap.
        val widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())
        nameView.maxWidth = (itemView.context.resources.getDimension(R.dimen.margin_140) * widthDpChangeRate).toInt()
        descView.maxWidth = (itemView.context.resources.getDimension(R.dimen.margin_140) * widthDpChangeRate).toInt()
        ThemeUtils.setNightMode(designerLayout, 0)

        // Each scroll of the inner strip can trigger exposure reporting through this holder.
        resListView.addOnScrollListener(ExposureScrollListener(this))
    }

    fun bindData(searchListItemVo: SearchListItemVo, resListInfo: ResListUtils.ResListInfo) {
        bounceLayout.setOnBounce(true)
        val innerItemType = searchListItemVo.itemType()
        // Item types other than 2 and 3 change nothing here except the bounce flag, so the views
        // keep whatever the previous bind set.
        when {
            (innerItemType==3) -> { //作者列表排列形式
                designerLayout.visibility = View.GONE
                resListView.layoutManager = GridLayoutManager(itemView.context, 1, GridLayoutManager.HORIZONTAL, false)
                InterspersedListLayout.rasterization(resListView, 1, 1, true)
                resListView.adapter = AuthorListAdapter(searchListItemVo.authorList, resListInfo)
                VViewUtils.setMarginTopBottom(resListView, 0, DensityUtil.dp2px(8f))
            }
            (searchListItemVo.itemType()==2) -> {//作者条目排列形式
                designerLayout.visibility = View.VISIBLE
                val info = ImageLoadUtils.ImageLoadInfo()
                info.imageView = avatarView
                info.url = searchListItemVo.avatar
                info.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON
                ImageLoadUtils.loadImg(info, 12)
                nameView.text = searchListItemVo.name
                descView.text = searchListItemVo.description
                if (searchListItemVo.resList.isNotEmpty()) {
                    resListView.layoutManager = GridLayoutManager(itemView.context, 1, GridLayoutManager.HORIZONTAL, false)
                    // The first resource's category decides how the whole strip is laid out, so
                    // every item in resList is expected to be a ThemeItem.
                    val category = (searchListItemVo.resList[INITIAL_INDEX] as ThemeItem).category
                    InterspersedListLayout.rasterization(resListView, category, 1, true)
                    var adapter: ResRecyclerViewAdapter = ColumnWidthItemHolder(resListView, category, 3, false, itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_101))
                    adapter.setOnClickCallback(SearchImageClickListener(this, searchListItemVo, resListInfo))
                    adapter.themeList = searchListItemVo.resList
                    // Kept on the holder so that reportListItem, running later on a worker thread,
                    // can map visible positions to items.
                    themeList = searchListItemVo.resList
                    this.resListInfo = resListInfo
                    resListView.adapter = adapter

                    val adapterThemeList = adapter.themeList
                    if (adapterThemeList.isNotEmpty()) {
                        //上报作者列表曝光数据
                        val newdata = java.util.ArrayList<ResAuthor>()
                        val author = ResAuthor()
                        author.name = searchListItemVo.name
                        author.authorId = searchListItemVo.authorId
                        newdata.add(author)

                        // Reports this single designer as exposed once per bind, as a one-element
                        // author array, separately from the per-item strip exposure.
                        DataGatherManager.getInstance().reportDesignerExposureOrClick(DataExposeUtils.getDesignerDataJsonArray(newdata),
                                searchListItemVo.itemType(), resListInfo.cfrom, resListInfo.searchWord, false, resListInfo.requestItem, -1, "", "")
                    }
                } else {
                    resListView.visibility = View.GONE
                }
                designerLayout.setOnClickListener(IconClickListener(searchListItemVo, this, resListInfo, 5))
            }
        }
    }

    /**
     * A full report (fromCute false) of the currently visible strip items; nothing happens without
     * list info.
     */
    override fun reportExposeData(resListInfo: ResListUtils.ResListInfo?) {
        if (resListInfo != null) {
            reportExposureList(false, resListView, resListInfo)
        }
    }

    /**
     * The trimmed visible range from the last incremental report; both start at 0 and change only
     * when fromCute is true.
     */
    private var reportedFirst = 0
    private var reportedLast = 0
    fun reportExposureList(fromCute: Boolean, recyclerView: RecyclerView, resListInfo: ResListUtils.ResListInfo) {
        // Layout queries and JSON building run on a worker thread rather than the calling thread.
        ThreadManager.getInstance().postRunnableToWorkThread { reportListItem(fromCute, recyclerView, resListInfo) }
    }

    fun reportListItem(fromCute: Boolean, recyclerView: RecyclerView?, resListInfo: ResListUtils.ResListInfo?) {
        if (resListInfo == null || recyclerView == null) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        var first: Int
        var last: Int
        // Grid and linear managers give one first/last pair; a staggered manager gives one per
        // span, so the smallest first and largest last cover every span; an unknown manager falls
        // back to 0..0.
        when (layoutManager) {
            is GridLayoutManager -> {
                first = layoutManager.findFirstVisibleItemPosition()
                last = layoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                first = layoutManager.findFirstVisibleItemPosition()
                last = layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                val firstPositions = layoutManager.findFirstVisibleItemPositions(null)
                first = if (firstPositions != null && firstPositions.isNotEmpty()) ThemeUtils.findMin(firstPositions) else 0
                val lastPositions = layoutManager.findLastVisibleItemPositions(null)
                last = if (lastPositions != null && lastPositions.isNotEmpty()) ThemeUtils.findMax(lastPositions) else 0
            }
            else -> {
                first = 0
                last = 0
            }
        }
        //去掉首尾可见不足一半的条目
        while (first < last) {
            val firstView = layoutManager.findViewByPosition(first)
            val lastView = layoutManager.findViewByPosition(last)
            if (!TextViewUtils.viewVisibleOverHalf(firstView)) {
                first++
                continue
            }
            if (TextViewUtils.viewVisibleOverHalf(lastView)) {
                break
            }
            last--
        }
        if (fromCute) {
            //只上报相比上次新露出的区间
            val reportFirst: Int
            val reportLast: Int
            // Earlier 3..6, now 1..4 reports 1..2; earlier 1..4, now 3..7 reports 5..7; earlier
            // 1..4, now 6..9 reports 6..9. An unchanged range gives -1..-1 and reports nothing,
            // except 0..0, which is reported again.
            if (first <= reportedFirst && last <= reportedLast) {
                if (first >= reportedFirst && last >= reportedLast) {
                    if (last == first && last == 0) {
                        reportFirst = first
                        reportLast = last
                    } else {
                        reportFirst = -1
                        reportLast = -1
                    }
                } else if (last > reportedFirst) {
                    reportFirst = first
                    reportLast = reportedFirst - 1
                } else {
                    reportFirst = first
                    reportLast = last
                }
            } else if (first < reportedLast) {
                reportFirst = reportedLast + 1
                reportLast = last
            } else {
                reportFirst = first
                reportLast = last
            }
            // The full trimmed range is remembered, not the reported sub-range, so the next
            // comparison is against what was actually on screen.
            reportedFirst = first
            reportedLast = last
            first = reportFirst
            last = reportLast
        }
        // A negative start, as produced for an unchanged range, or an empty range sends nothing.
        if (first <= last && first >= 0) {
            val array = JSONArray()
            val list = themeList ?: return
            try {
                // Positions outside themeList are skipped, and "pos" is 1-based, so position 0 is
                // sent as "1".
                for (position in first..last) {
                    if (position >= 0 && position <= list.size - 1) {
                        val item = list[position]
                        val obj = JSONObject()
                        obj.put("pos", (position + 1).toString())
                        obj.put("themetype", item.category.toString())
                        obj.put("resid", item.resId)
                        obj.put("res_name", item.name)
                        obj.put("request_time", item.requestTime)
                        obj.put("request_id", item.requestId)
                        obj.put("package_id", item.packageId)
                        array.put(obj)
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                LogUtils.e("ReportItem", "IndexOutOfBoundsException when reporting items", e)
                return
            } catch (e: JSONException) {
                LogUtils.e("ReportItem", "JSONException when reporting items", e)
                return
            }
            // One call sends every item in the range as a single JSON array string.
            DataGatherManager.getInstance().reportSearchListItemsExpose(resListInfo.resType, array.toString(), resListInfo.cfrom,
                    resListInfo.requestItem, resListInfo.searchWord, 3)
        }
    }

}
