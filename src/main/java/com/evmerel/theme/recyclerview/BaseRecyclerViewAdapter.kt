/*
 * Base adapter that lays out adapter positions as header views, then the subclass's realItemCount
 * items, then footer views. Headers and footers are kept in SparseArrayCompat maps that go from
 * view type to view. Their types are 1000000 or 2000000 plus the map size at the time of adding,
 * so they stay apart from the small item type constants. Methods that talk to subclasses
 * (getRealItemViewType, the bindItemViewHolder overloads, handleItemChanged) work in item
 * positions, meaning the adapter position minus headersCount. None of the header or footer edit
 * methods notify the adapter except removeFooterView, so callers must refresh after other edits.
 * It also listens for response show and hide events and does a full refresh on fold devices.
 */
package com.evmerel.theme.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.ThemeUtils
import hover.response.ResponseStateListener

@Suppress("unused", "UNUSED_PARAMETER")
abstract class BaseRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ResponseStateListener {
    /**
     * SparseArrayCompat keeps keys sorted ascending, so keyAt(i) gives the i-th header in key
     * order. That is the order getItemViewType uses for display.
     */
    private var mHeaderViews = SparseArrayCompat<View>()
    private var mFootViews = SparseArrayCompat<View>()

    /**
     * Read by the visible-position lookups. When it is null or of another kind, those lookups
     * report position 0.
     */
    @JvmField
    protected var mLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Used with mIsFeedItem when binding footers, to decide whether a footer's height is
     * collapsed.
     */
    @JvmField
    protected var mResListInfo: ResListInfo? = null

    @JvmField
    protected var mIsFeedItem = false

    /**
     * 获取具体item的类型、供子类复写返回显示的类型
     *
     * @param position 为列表显示位置（已减去HeadersCount）
     */
    open fun getRealItemViewType(position: Int): Int {
        return 0
    }

    /**
     * 具体item的view holder
     *
     * @param viewType 根据viewType获取对应的viewholder、可调用getRealItemViewType获取类型
     */
    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /**
     * 为具体item的view holder设置具体的数据
     *
     * @param position 为列表显示位置；首页显示需要加HeadersCount
     */
    open fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * 获取显示的实际位置
     */
    open fun getRealPos(position: Int): Int {
        return position
    }

    /**
     * @param position 为列表显示的位置
     * @return true 已处理；false 继续调用bindItemViewHolder(holder, position)
     */
    open fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ): Boolean {
        return false
    }

    /**
     * 真实的数据条目数
     */
    abstract val realItemCount: Int

    /**
     * Worked example with 2 headers, 5 items and 1 footer. Position 0 returns keyAt(0)=1000000.
     * Position 3 gives adjPosition 1, which goes to getRealItemViewType(1). Position 7 gives
     * 7-2-5=0, which returns footer key 2000000.
     */
    override fun getItemViewType(position: Int): Int {
        if (this.isHeaderViewPos(position)) {
            // isHeaderViewPos is open, so an override may call a position a header beyond the map.
            // Such positions fall back to type 0.
            if (position < mHeaderViews.size() && position >= 0) {
                return mHeaderViews.keyAt(position)
            }
            return 0
        }

        val adjPosition = position - headersCount
        val adapterCount = realItemCount

        // 这里将item的位置转化为显示位置--去除了显示头和显示尾
        return if (adjPosition < adapterCount) getRealItemViewType(
            adjPosition
        ) else {
            // Positions past the last footer get type 0, the normal item type.
            if (position - headersCount - realItemCount >= mFootViews.size()) return 0
            mFootViews.keyAt(
                position - headersCount - realItemCount
            )
        }
    }

    /**
     * 判定位置是否显示头
     */
    open fun isHeaderViewPos(position: Int): Boolean {
        return position < headersCount
    }

    /**
     * An empty payload list makes the three-argument overload always do a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.onBindViewHolder(holder, position, mutableListOf())
    }

    /**
     * The two-argument overload passes no payloads, which always leads to a full bind. Otherwise
     * the payload overload runs first and the full bind runs only when it returns false.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Header holders wrap a fixed view, so there is nothing to bind.
        if (this.isHeaderViewPos(position)) {
            return
        }

        // Footer positions. When the list info has feed and this adapter is not a feed item, the
        // footer's height is set to 0 so it takes no space. Assigning layoutParams back makes the
        // view lay out again.
        if (position >= (realItemCount + headersCount)) {
            if (mResListInfo != null && ThemeUtils.isHasFeed(mResListInfo) && !mIsFeedItem) {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = 0
                    holder.itemView.layoutParams = layoutParams
                }
            }
            return
        }

        // Both bind calls get the item position, not the adapter position.
        if (payloads.isEmpty() || !bindItemViewHolder(
                holder,
                position - headersCount,
                payloads
            )
        ) {
            this.bindItemViewHolder(holder, position - headersCount)
        }
    }

    /**
     * Converts an item position to an adapter position. For example, item 3 with 2 headers
     * notifies position 5.
     */
    open fun handleItemChanged(position: Int, payload: Any?) {
        this.notifyItemChanged(position + this.headersCount, payload)
    }

    override fun getItemCount(): Int {
        return headersCount + footersCount + realItemCount
    }

    open val footersCount: Int
        get() = if (mFootViews == null) 0 else mFootViews.size()

    val headersCount: Int
        get() = if (mHeaderViews == null) 0 else mHeaderViews.size()

    /**
     * For a GridLayoutManager the last visible adapter position has headersCount taken off. For a
     * StaggeredGridLayoutManager it is the largest last position across all spans, as returned.
     * For any other manager, a null manager or an exception, it is 0. When realPos is true the
     * value then passes through getRealPos.
     */
    open fun getLastVisiblePosition(realPos: Boolean): Int {
        var position: Int = 0
        try {
            val layoutManager = mLayoutManager
            if (layoutManager != null && layoutManager is GridLayoutManager) {
                position = layoutManager.findLastVisibleItemPosition()
                position -= headersCount
            } else if (layoutManager != null && layoutManager is StaggeredGridLayoutManager) {
                val staggeredGridLayoutManager = layoutManager
                val lastPositions =
                    IntArray(staggeredGridLayoutManager.spanCount)
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions)
                position = ThemeUtils.findMax(lastPositions)
            }
        } catch (e: Exception) {
            LogUtils.e(
                TAG, "Exception e" + e.message
            )
        }

        return if (realPos) {
            this.getRealPos(position)
        } else {
            position
        }
    }

    open val lastVisiblePosition: Int
        /**
         * 获取显示层看到的最后的展示item的位置
         */
        get() = this.getLastVisiblePosition(true)

    /**
     * A grid result has headers taken off and is clamped to 0, so a visible header counts as item
     * 0. A staggered result is the smallest first position across spans. The value always passes
     * through getRealPos.
     */
    open val firstVisiblePosition: Int
        /**
         * 获取显示层看到的第一个展示item的位置
         */
        get() {
            var position = 0
            try {
                val layoutManager = mLayoutManager
                if (layoutManager is GridLayoutManager) {
                    position = layoutManager.findFirstVisibleItemPosition()
                    position -= headersCount
                    if (position < 0) {
                        position = 0
                    }
                } else if (layoutManager != null && layoutManager is StaggeredGridLayoutManager) {
                    val staggeredGridLayoutManager = layoutManager
                    val firstPositions =
                        IntArray(staggeredGridLayoutManager.spanCount)
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions)
                    position = ThemeUtils.findMin(firstPositions)
                }
            } catch (e: Exception) {
                LogUtils.e(
                    TAG, "Exception e " + e.message
                )
            }

            return this.getRealPos(position)
        }

    /**
     * A header or footer view type returns a holder that wraps the single stored view instance.
     * addHeaderView and addFootView turn off pooling for those types, so that one view is not
     * handed to a second holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mHeaderViews.get(viewType) != null) {
            return BannerExposeViewHolder((mHeaderViews.get(viewType) as View?)!!)
        }
        if (mFootViews.get(viewType) != null) {
            return BannerExposeViewHolder((mFootViews.get(viewType) as View?)!!)
        }
        return this.getItemViewHolder(parent, viewType)
    }

    /**
     * A view that is already a header is ignored. Otherwise its type is 1000000 plus the current
     * count, so the third header gets 1000002. It does not notify the adapter.
     */
    open fun addHeaderView(v: View?) {
        if (mHeaderViews != null && v != null) {
            if (mHeaderViews!!.containsValue(v)) {
                return
            }
            val viewType = BASE_ITEM_TYPE_HEADER + mHeaderViews.size()
            mHeaderViews!!.put(viewType, v)
            // 关闭该viewType的ViewHolder回收
            ResListUtils.getRecycledViewPool()
                .setMaxRecycledViews(viewType, 0)
        }
    }

    /**
     * Unlike headers, there is no duplicate check. The view starts GONE and stays hidden until
     * showFootView runs.
     */
    open fun addFootView(v: View?) {
        if (mFootViews != null && v != null) {
            val viewType = BASE_ITEM_TYPE_FOOTER + mFootViews.size()
            mFootViews!!.put(viewType, v)
            v.visibility = View.GONE
            // 关闭该viewType的ViewHolder回收
            ResListUtils.getRecycledViewPool()
                .setMaxRecycledViews(viewType, 0)
        }
    }

    /**
     * A view that is found is removed at its sorted index. A view that is not found makes it
     * remove key 1000000 plus the current size. No notify is sent.
     */
    fun removeHeaderView(v: View?) {
        if (mHeaderViews == null || v == null) {
            return
        }
        val index = mHeaderViews.indexOfValue(v)
        if (index < 0) {
            mHeaderViews.remove(BASE_ITEM_TYPE_HEADER + mHeaderViews.size())
        } else {
            mHeaderViews.removeAt(index)
        }


    }

    /**
     * Removes by key 1000000 plus pos, and only when pos is below the current header count. If
     * that key is no longer in use, nothing changes.
     */
    fun removeHeaderViewByPos(pos: Int) {
        LogUtils.d(TAG, "removeHeaderViewByPos: mHeaderViews = " + mHeaderViews)
        if (mHeaderViews != null && pos >= 0 && mHeaderViews.size() > pos) {
            mHeaderViews.remove(BASE_ITEM_TYPE_HEADER + pos)
        }
    }

    /**
     * Finds v by identity, then removes key 1000000 plus its index. If earlier removals left gaps
     * in the keys, that key may not be v's, and then nothing is removed.
     */
    fun removeHeaderViewTarget(v: View?) {
        if (mHeaderViews == null || v == null) {
            return
        }
        var index = -1
        for (i in 0 until mHeaderViews.size()) {
            if (mHeaderViews.get(mHeaderViews.keyAt(i)) === v) {
                index = i
                break
            }
        }
        if (index == -1) {
            return
        }
        // 仅当该key对应的仍是此view时才移除
        mHeaderViews.remove(BASE_ITEM_TYPE_HEADER + index, v)
    }

    /**
     * Reverses the GONE set in addFootView for every footer. It changes visibility only, so no
     * notify is needed.
     */
    fun showFootView() {
        if (mFootViews != null) {
            for (i in 0..<mFootViews.size()) {
                val footView = mFootViews.valueAt(i) as View?
                footView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when there are no footers. Otherwise it drops all of them and refreshes the
     * whole list, so getItemCount shrinks.
     */
    fun removeFooterView() {
        if (mFootViews == null || mFootViews.size() == 0) {
            return
        }
        mFootViews.clear()
        notifyDataSetChanged()
    }

    val resListInfo: ResListInfo?
        get() = mResListInfo

    /**
     * containsValue compares with equals, which for a View is identity, so this matches
     * checkHeaderView and headViewContainsView.
     */
    fun containView(v: View?): Boolean {
        if (mHeaderViews == null || v == null) {
            return false
        }
        return mHeaderViews.containsValue(v)
    }

    open fun containFootView(v: View?): Boolean {
        if (mFootViews == null || v == null) {
            return false
        }
        return mFootViews.containsValue(v)
    }

    /**
     * The argument is used as a map key, that is a header view type such as 1000000, not a display
     * index. A plain index like 0 returns null.
     */
    fun getHeaderView(position: Int): View? {
        return mHeaderViews.get(position) as View?
    }

    fun checkHeaderView(v: View?): Boolean {
        if (mHeaderViews == null || v == null) {
            return false
        }
        var index = -1
        for (i in 0 until mHeaderViews.size()) {
            if (mHeaderViews.get(mHeaderViews.keyAt(i)) === v) {
                index = i
                break
            }
        }
        return index != -1
    }

    fun headViewContainsView(v: View?): Boolean {
        return if (mHeaderViews != null && v != null) {
            mHeaderViews.containsValue(v)
        } else {
            false
        }
    }

    /**
     * Leaves the adapter un-notified, so callers must refresh afterwards.
     */
    fun clearHeaderViews() {
        if (mHeaderViews != null) {
            mHeaderViews.clear()
        }
    }

    /**
     * A full refresh happens only when CommonUtils2 reports isFold. onResponseHide does the same.
     */
    override fun onResponseShow() {
        if (CommonUtils2.getInstance().isFold) {
            this.notifyDataSetChanged()
        }
    }

    override fun onResponseHide() {
        if (CommonUtils2.getInstance().isFold) {
            this.notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "LRecyclerViewAdapter"

        // 用于记录多个HeaderView
        protected const val BASE_ITEM_TYPE_HEADER: Int = 1000000

        // 用于记录多个FootView
        protected const val BASE_ITEM_TYPE_FOOTER: Int = 2000000

        /**
         * 正常Res条目的viewholder类型
         */
        const val BASE_ITEM_TYPE_NROMAL: Int = 0

        const val BASE_ITEM_TYPE_BANNER: Int = 1

        // banner和二级页banner
        const val BASE_ITEM_TYPE_GROUP = 2

        const val BASE_ITEM_TYPE_GROUP_FOLD = 3

        const val BASE_ITEM_TYPE_TOPIC_BANNER_1 = 4

        const val BASE_ITEM_TYPE_TOPIC_BANNER_2 = 5

        const val BASE_ITEM_TYPE_LOCAL_RECOMMEND = 6

        const val BASE_ITEM_TYPE_TOPBOARD_NORMAL: Int = 7

        const val BASE_ITEM_TYPE_COVERBOARD: Int = 8

        const val BASE_ITEM_TYPE_RES_LIST_TITLE: Int = 9

        // 图标专题
        const val BASE_ITEM_TYPE_ICON_TOPIC = 10

        const val BASE_ITEM_TYPE_IMG = 11

        const val BASE_ITEM_TYPE_TEXT = 12

        const val BASE_ITEM_TYPE_TOPBOARD_RING: Int = 13

        // ITEM_TYPE主要供接口传递data type
        const val BASE_ITEM_RES_THREE_LOCAL: Int = 14

        const val BASE_ITEM_RES_TWO_LOCAL: Int = 15

        const val BASE_ITEM_RES_RING: Int = 16

        const val BASE_ITEM_RES_WALLPAPER: Int = 17

        const val BASE_ITEM_RES_THREE_ONLINE: Int = 18

        const val BASE_ITEM_RES_TWO_ONLINE: Int = 19

        const val BASE_ITEM_RES_INPUT_SKIN: Int = 20

        // 八列flex主题
        const val BASE_ITEM_TYPE_HORIZONTAIL_EIGHT: Int = 21

        // 十列flex主题
        const val BASE_ITEM_TYPE_HORIZONTAIL_TEN: Int = 22

        const val BASE_ITEM_TYPE_GRIDLAYOUT_ONE: Int = 23

        const val BASE_ITEM_TYPE_GRIDLAYOUT_TWO: Int = 24

        const val BASE_ITEM_TYPE_GRIDLAYOUT_THREE: Int = 60

        // 新主题瀑布流
        const val BASE_ITEM_RES_WATERFALL: Int = 26

        const val BASE_ITEM_TYPE_NEW_RANK: Int = 25

        // 桌面banner瀑布流
        const val BASE_ITEM_BANNER_WATERFALL: Int = 27

        const val BASE_ITEM_EXPLICITBANNER_WATERFALL: Int = 28

        const val BASE_ITEM_TAB_LIST_BANNER: Int = 29

        // Card View
        const val BASE_ITEM_RES_COLUMN: Int = 30

        // 支持二级页上下的条目
        const val BASE_BEHAVIOR_PAPER_ONEITEM: Int = 30

        // 支持二级页左右的条目
        const val BASE_BEHAVIOR_PAPER_TWOITEM: Int = 31

        // 待播放，仅需要在上拉最下方展示更多的条目显示
        const val BASE_BEHAVIOR_PAPER_LOOKFORWARD: Int = 32

        // 支持二级页，时间分组
        const val BASE_ITEM_TYPE_TIME_GROUP: Int = 33

        // 支持二级页，分页列表
        const val AUTHOR_RES_MORE_GROUP: Int = 34

        // 每日相册
        const val BASE_ITEM_TYPE_DAILY_ALBUM: Int = 35

        const val BASE_RES_ITEM_TYPE_DAILY_ALBUM: Int = 36
        const val BASE_ITEM_TYPE_INTERSPERSED_LIST: Int = 37

        // 会员权益入口
        const val MEMBER_OPENING_ENTRANCE: Int = 38

        // 水平滑动的列表
        const val BASE_ITEM_HORIZONTAL_LIST: Int = 39

        //浏览记录,输入法皮肤
        const val BROWSER_RECORDS_INPUT_SKIN: Int = 40

        //本地字体--基础条目
        const val BASE_ITEM_TYPE_GRID_ITEM_LOCAL_FONT: Int = 41

        //本地壁纸
        const val BASE_ITEM_TYPE_GRID_ITEM_LOCAL_WALL_PAPER: Int = 42

        //本地通用
        const val BASE_ITEM_TYPE_GRID_ITEM_LOCAL_COMMON: Int = 43

        //ad 广告
        const val BASE_ITEM_TYPE_AD: Int = 44

        //行为上报
        const val BEHAVIOR_ITEM_VIEW_TYPE: Int = 45
        const val BEHAVIOR_GROUP_NAME_TYPE: Int = 46


        //banner 瀑布流——排行
        const val BASE_ITEM_BANNER_WATERFALL_RANK = 41

        //banner 瀑布流——快速搜索banner
        const val BASE_ITEM_BANNER_WATERFALL_QUICK_SEARCH = 42

        //分流
        const val CLASSTYPE_TYPE_ONE: Int = 116
        const val CLASSTYPE_TYPE_TWO: Int = 117
        const val INTERNAL_ITEM_RES_TWO_LOCAL: Int = 115
        const val INTERNAL_ITEM_RES_THREE_LOCAL: Int = 114

        // 桌面配置之更多
        const val BASE_ITEM_TYPE_MORE: Int = 47

        //发现页-authtor原子控件
        const val BASE_ITEM_AUTHOR = 48

        //发现页-基础控件 关联名称
        const val BASE_ITEM_RELATE_NAME = 49

        // 实验室壁纸
        const val BASE_ITEM_RES_LAB = 50

        //搜索结果列表的广告位条目
        const val BASE_ITEM_RES_AD = 51

        //搜索结果列表的 整个广告位
        const val BASE_ITEM_RES_AD_SEAT = 52

        const val BASE_ITEM_BANNER_WATERFALL_AD = 53

        const val BASE_ITEM_RES_WATERFALL_AD = 54

        // feed流
        const val FEED_LAYOUT_LIST = 55

        //全局结果里，主题页的排序结构
        const val SEARCH_ALL_TAB_RES_LIST = 55

        //全局结果里，设计师页的排序结构
        const val SEARCH_ALL_TAB_DESIGNER_LIST = 56
    }
}
