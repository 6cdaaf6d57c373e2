/*
 * Base adapter that lays out header views, then subclass content, then footer views, and maps
 * adapter positions to content indexes by subtracting the header count. Headers and footers are
 * stored by view-type key, headers from 1000000 and footers from 2000000, so onCreateViewHolder
 * can tell them from content types and wrap the stored view. Subclasses supply the content through
 * getRealItemCount, getRealItemViewType, getItemViewHolder and the two bindItemViewHolder forms,
 * all of which return empty defaults here. The layout manager, once set, feeds the first and last
 * visible position queries, and fold-state callbacks rebind everything.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import hover.response.ResponseStateListener;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResBannerLayout;

import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseStateListener {
    private static final String TAG = "LRecyclerViewAdapter";
    /**
     * Content view-type and behavior codes. All of them are below 1000000, so none can be mistaken
     * for a header or footer key.
     */
    public static final int BASE_ITEM_TYPE_HORIZONTAIL_EIGHT = 21;
    public static final int BASE_ITEM_TYPE_HORIZONTAIL_TEN = 22;
    public static final int BASE_ITEM_TYPE_GRIDLAYOUT_ONE = 23;
    public static final int BASE_ITEM_TYPE_GRIDLAYOUT_TWO = 24;
    public static final int BASE_ITEM_TYPE_NEW_RANK = 25;
    public static final int BASE_ITEM_RES_WATERFALL = 26;
    public static final int BASE_ITEM_BANNER_WATERFALL = 27;
    public static final int BASE_ITEM_RES_INPUT_SKIN = 20;
    public static final int BASE_ITEM_RES_THREE_ONLINE = 18;
    public static final int BASE_ITEM_RES_TWO_ONLINE = 19;
    public static final int INTERNAL_ITEM_RES_TWO_LOCAL = 115;
    public static final int INTERNAL_ITEM_RES_THREE_LOCAL = 114;
    public static final int BASE_ITEM_RES_RING = 16;
    public static final int BASE_ITEM_RES_WALLPAPER = 17;
    public static final int BASE_ITEM_RES_COLUMN = 30;
    public static final int BASE_ITEM_RES_TWO_LOCAL = 15;
    public static final int BASE_ITEM_RES_THREE_LOCAL = 14;
    public static final int BASE_ITEM_TYPE_ICON_TOPIC = 10;
    public static final int BASE_ITEM_TYPE_COVERBOARD = 8;
    public static final int BASE_ITEM_TYPE_TOPBOARD_NORMAL = 7;
    public static final int BASE_ITEM_TYPE_TOPBOARD_RING = 13;
    public static final int BASE_ITEM_TYPE_LOCAL_RECOMMEND = 6;
    public static final int BASE_ITEM_TYPE_TOPIC_BANNER_2 = 5;
    public static final int BASE_ITEM_TYPE_TOPIC_BANNER_1 = 4;
    public static final int BASE_ITEM_TYPE_TEXT = 12;
    public static final int BASE_ITEM_TYPE_IMG = 11;
    public static final int BASE_ITEM_TYPE_RES_LIST_TITLE = 9;
    public static final int BASE_ITEM_TYPE_AD = 44;
    public static final int BASE_ITEM_TYPE_GROUP_FOLD = 3;
    public static final int BASE_ITEM_TYPE_GROUP = 2;
    public static final int BASE_ITEM_TYPE_BANNER = 1;
    public static final int BASE_ITEM_TYPE_NROMAL = 0;
    public static final int BASE_ITEM_EXPLICITBANNER_WATERFALL = 28;
    /// M: 标签列表+banner
    public static final int BASE_ITEM_TAB_LIST_BANNER = 29;

    /**
     * Header keys are this base plus the number of headers at insertion time, and footer keys work
     * the same way from 2000000. onCreateViewHolder finds the stored view through these keys.
     */
    protected static final int BASE_ITEM_TYPE_HEADER = 1000000;
    protected static final int BASE_ITEM_TYPE_FOOTER = 2000000;

    //页面行为定义
    public static final int BASE_BEHAVIOR_PAPER_ONEITEM = 30;
    public static final int BASE_BEHAVIOR_PAPER_TWOITEM = 31;
    public static final int BASE_BEHAVIOR_PAPER_LOOKFORWARD = 32;
    public static final int BASE_ITEM_TYPE_TIME_GROUP = 33;
    public static final int AUTHOR_RES_MORE_GROUP = 34;
    public static final int BASE_ITEM_TYPE_DAILY_ALBUM = 35;
    public static final int BASE_RES_ITEM_TYPE_DAILY_ALBUM = 36;

    public static final int BASE_ITEM_TYPE_INTERSPERSED_LIST = 37;

    public static final int MEMBER_OPENING_ENTRANCE = 38;

    // 推荐列表中横向滑动的列表
    public static final int BASE_ITEM_HORIZONTAL_LIST = 39;

    // 浏览记录输入法皮肤
    public static final int BROWSER_RECORDS_INPUT_SKIN = 40;

    // item带外边框情况：rank列表
    public static final int BASE_ITEM_BANNER_WATERFALL_RANK = 41;

    // item带外边框情况：推荐列表
    public static final int BASE_ITEM_BANNER_WATERFALL_QUICK_SEARCH = 42;

    public static final int BASE_ITEM_TYPE_GRID_ITEM_LOCAL_COMMON = 43;

    public static final int FEED_LAYOUT_LIST = 40;

    public static final int BASE_ITEM_TYPE_GRID_ITEM_LOCAL_WALL_PAPER = 42;
    public static final int BASE_ITEM_TYPE_GRID_ITEM_LOCAL_FONT = 41;
    /**
     * Keyed by view type. Insertion order gives the header's index, which equals its adapter
     * position.
     */
    public SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat();
    /**
     * Read when binding footers to decide whether the trailing row should collapse.
     */
    protected ResListUtils.ResListInfo mResListInfo;

    public ResListUtils.ResListInfo getResListInfo() {
        return mResListInfo;
    }
    protected boolean mIsFeedItem = false;
    /**
     * Left null, both visible-position queries return 0 after getRealPos.
     */
    protected RecyclerView.LayoutManager mLayoutManager = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads skips the partial-update attempt and goes straight to the full
        // bind.
        onBindViewHolder(holder,position,null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Header and footer holders wrap views that already exist, so there is no content to bind.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            // When the list contains feed items but this adapter is not a feed item, the footer
            // row is collapsed to zero height instead of being removed.
            if (mResListInfo != null && ThemeUtils.isHasFeed(mResListInfo) && !mIsFeedItem) {
                // 列表含feed但当前不是feed项时，隐藏尾部空行的高度
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                }

            }
            return;
        }

        boolean isBindSucess = false;
        if (payloads != null) {
            // Subclasses get a 0-based content index: with 2 headers, adapter position 5 becomes
            // index 3. The payload form returns true when it fully handled the update.
            isBindSucess = bindItemViewHolder(holder, position - getHeadersCount(), payloads);
        }

        if (!isBindSucess) {
            // Runs when there were no payloads or the payload bind declined, so a full bind always
            // happens in those cases.
            bindItemViewHolder(holder, position - getHeadersCount());
        }
    }

    /**
     * Returning false by default sends every payload update to the full bind.
     */
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        return false;
    }

    /**
     * 展示给用户的最后一个位置
     */
    public int getLastVisiblePosition() {
        return getLastVisiblePosition(true);
    }

    /**
     * The grid branch subtracts the header count, while the staggered branch takes the largest
     * last-visible position across spans as it is. Any other layout manager leaves 0. For example,
     * a grid with 1 header whose last visible adapter position is 10 gives 9, and with nothing
     * visible the manager's -1 becomes -1 minus the header count. If an exception is thrown, it is
     * logged and the value assigned before it is kept.
     */
    public int getLastVisiblePosition(boolean real) {
        int position = 0;
        try {
            if (mLayoutManager != null && mLayoutManager instanceof GridLayoutManager) {
                position = ((GridLayoutManager)mLayoutManager).findLastVisibleItemPosition();
                position = position - getHeadersCount();
            } else if (mLayoutManager != null && mLayoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastPositions = new int[((StaggeredGridLayoutManager)mLayoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager)mLayoutManager).findLastVisibleItemPositions(lastPositions);
                position = ThemeUtils.findMax(lastPositions);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception e" + e.getMessage());
        }
        return real ? getRealPos(position) : position;
    }

    private boolean isFooterPosition(int pos) {
        // Footer positions follow every header and content position.
        return pos >= getRealItemCount() + getHeadersCount();
    }


    public boolean containFootView(View view) {
        return mFootViews != null && view != null && mFootViews.containsValue(view);
    }

    /**
     * Checks headers only; use containFootView for footers.
     */
    public boolean containView(View view) {
        return mHeaderViews != null && view != null && mHeaderViews.containsValue(view);
    }

    public final boolean isHeaderPosition(int pos) {
        return pos < getHeadersCount();
    }

    /**
     * The grid branch subtracts the headers and ignores a negative result, so while a header is on
     * screen the answer stays 0. For example, with 2 headers and first visible position 1, the
     * result is -1, so 0 is kept. The staggered branch takes the smallest first-visible position
     * across spans. On an exception the grid value computed so far is returned.
     */
    public int getFirstVisiblePosition() {
        int firstVisibility = 0;
        int gridPosition = 0;
        try {
            if (mLayoutManager == null || !(mLayoutManager instanceof GridLayoutManager)) {
                if (mLayoutManager != null && mLayoutManager instanceof StaggeredGridLayoutManager) {
                    int[] firstPositions = new int[((StaggeredGridLayoutManager)mLayoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager)mLayoutManager).findFirstVisibleItemPositions(firstPositions);
                    firstVisibility = ThemeUtils.findMin(firstPositions);
                }
            } else {
                gridPosition = ((GridLayoutManager)mLayoutManager).findFirstVisibleItemPosition();
                gridPosition -= getHeadersCount();
                if (gridPosition >= 0) {
                    firstVisibility = gridPosition;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception e " + e.getMessage());
            firstVisibility = gridPosition;
        }
        return getRealPos(firstVisibility);
    }

    public int getHeadersCount() {
        return (mHeaderViews == null) ? 0 : mHeaderViews.size();
    }

    public int getFootersCount() {
        return (mFootViews == null) ? 0 : mFootViews.size();
    }

    @Override
    public int getItemCount() {
        // The total RecyclerView sees. Subclasses only report their own content count.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    /**
     * Hook for subclasses to remap a content index. Here it returns the index unchanged.
     */
    public int getRealPos(int pos) {
        return  pos;
    }

    /**
     * With this default the adapter shows only its headers and footers.
     */
    public int getRealItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int realPos;
        if (isHeaderPosition(position)) {
            if (position >= mHeaderViews.size()) {
                return 0;
            }
            // A header's type is its key, looked up by insertion index.
            return mHeaderViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            if (position - getHeadersCount() - getRealItemCount() >= mFootViews.size()) {
                return 0;
            }
            // The footer index is what remains after headers and content. For example, with 1
            // header and 5 items, position 6 gives index 0 and key 2000000.
            realPos = (position - getHeadersCount()) - getRealItemCount();
            int key = mFootViews.keyAt(realPos);
            return key;
        }

        realPos =  position - getHeadersCount();
        // Content types come from the subclass, using the header-adjusted index.
        return getRealItemViewType(realPos);

    }
    public int getRealItemViewType(int realPosition) {
        return 0;
    }

    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
    }

    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent,int viewType) {
        return null;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header keys are checked first, then footer keys. A type found in neither map is treated
        // as content.
        if (mHeaderViews.get(viewType) != null) {
            HeaderFooterViewHolder headerViewHolder = new HeaderFooterViewHolder(mHeaderViews.get(viewType));
            return headerViewHolder;
        } else if (mFootViews.get(viewType) != null) {
            View view = mFootViews.get(viewType);
            HeaderFooterViewHolder footViewHolder = new HeaderFooterViewHolder(view);
            return footViewHolder;
        }
        RecyclerView.ViewHolder vh;
        // Content holders come from the subclass, and the default returns null.
        vh = getItemViewHolder(parent,viewType);
        return vh;
    }

    public void removeHeaderView(View view) {
        if (mHeaderViews == null || view == null) {
            return;
        }
        // Removal is by identity of the stored view, found through its value index.
        int indexOfValue = mHeaderViews.indexOfValue(view);
        if (indexOfValue >= 0) {
            mHeaderViews.removeAt(indexOfValue);
            return;
        }
        mHeaderViews.remove(BASE_ITEM_TYPE_HEADER + mHeaderViews.size());
    }

    /**
     * 添加并显示一个header
     */
    public void addHeaderView(View v) {
        if (mHeaderViews == null || v == null) {
            return;
        }
        // Adding the same view twice is ignored, so one view never sits under two keys.
        if (mHeaderViews != null && mHeaderViews.containsValue(v)) {
            return;
        }

        // With two headers already present, the new key is 1000002. Setting the pool limit for
        // that key to 0 keeps holders of this type out of the shared recycled pool, since each
        // header exists as a single view instance.
        int headerPos = BASE_ITEM_TYPE_HEADER + mHeaderViews.size();
        mHeaderViews.put(headerPos, v);
        ResListUtils.getRecycledViewPool().setMaxRecycledViews(headerPos, 0);
    }

    /**
     * 添加并预显示一个footer
     */
    public void addFootView(View v) {
        if (mFootViews == null || v == null) {
            return;
        }
        // Unlike addHeaderView, duplicates are not checked here. The view starts GONE until
        // showFootView makes it visible.
        int footPos = BASE_ITEM_TYPE_FOOTER + mFootViews.size();
        mFootViews.put(BASE_ITEM_TYPE_FOOTER + mFootViews.size(), v);
        /* 默认设置为Gone, 在其他地方调用showFootView的时候再显示出来 */
        v.setVisibility(View.GONE);
        ResListUtils.getRecycledViewPool().setMaxRecycledViews(footPos, 0);
    }

    /**
     * 显示所有的footer
     */
    public void showFootView() {
        if (mFootViews != null) {
            int size = mFootViews.size();
            for (int i = 0; i < size; i++) {
                View view = mFootViews.valueAt(i);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 移除所有的footer
     */
    public void removeFooterView() {
        if (mFootViews != null) {
            mFootViews.clear();
            // A full refresh is needed because removing the footers shrinks getItemCount.
            notifyDataSetChanged();
        }
    }

    public boolean headViewContainsView(View view) {
        return (mHeaderViews != null && view != null && mHeaderViews.containsValue(view));
    }

    public void handleItemChanged(int position, Object obj) {
        // Converts a content index back to an adapter position before notifying.
        notifyItemChanged(position + getHeadersCount(), obj);
    }

    @Override
    public void onResponseHide() {
        // Rebinds only while CommonUtils2 reports the fold state; the same check applies in
        // onResponseShow.
        if (CommonUtils2.getInstance().isFold()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseShow() {
        if (CommonUtils2.getInstance().isFold()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps a stored header or footer view. Exposure data is forwarded only when that view is a
     * ResBannerLayout.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder implements reporting.ExposeReportable {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
            if (itemView != null && itemView instanceof ResBannerLayout) {
                ((ResBannerLayout) itemView).reportDataExpose(ResListUtils.getPageTitle(resListInfo), resListInfo.listType);
            }
        }
    }

    /**
     * Action codes passed as the second argument of onImageClick. The long-click default does
     * nothing, so implementers only have to handle taps.
     */
    public interface OnImageClickListener {
        int IMAGE_ACTION_0 = 0;
        int IMAGE_ACTION_1 = 1;
        int IMAGE_ACTION_2 = 2;
        int IMAGE_ACTION_3 = 3;
        int IMAGE_ACTION_4 = 4;
        int IMAGE_ACTION_5 = 5;
        int IMAGE_ACTION_6 = 6;
        int IMAGE_ACTION_7 = 7;
        int IMAGE_ACTION_8 = 8;
        int IMAGE_ACTION_9 = 9;
        int IMAGE_ACTION_10 = 10;
        void onImageClick(int position, int action,int viewType);
        default void onImageLongClick(int position,int viewType){}
    }

    /**
     * Adds an overload that also receives the tapped view.
     */
    public interface ExtendedImageClickListener extends OnImageClickListener {
        void onImageClick(View view, int position, int action, int viewType);
    }

}
