/*
 * Feeds a RecyclerView whose rows are an optional header block, one row per key of a map of theme
 * item lists, and an optional footer block. setData copies the map and snapshots its keys in
 * insertion order, and getItemViewType maps a position onto that snapshot: the 10086 key gets the
 * local referral stream row and any other key the horizontal list row. Each of those two row kinds
 * is served by one lazily created holder that the adapter caches, binds from the map, subscribes
 * to events while attached and frees in release. Header views are stacked in one vertical
 * LinearLayout and footer views in another.
 */
package com.evmerel.theme.widget.res.level;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.LocalReferralStreamListViewHolder;
import com.evmerel.theme.widget.res.horizontal.HorizontalListViewHolder;
import com.torviria.widget.recyclerview.VRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ResListFirstLevelAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; all four count as fixed types, which take a
     * whole grid row.
     */
    public static final int HEADER_VIEW = 1;
    public static final int HORIZONTAL_LIST = 2;
    public static final int LOCAL_REFERRAL_STREAM_LIST = 3;
    public static final int FOOTER_VIEW = 4;

    /**
     * Final and only ever cleared and refilled, so the map instance never changes; LinkedHashMap
     * keeps insertion order, which the key snapshot and the row order depend on.
     */
    @NonNull
    private final LinkedHashMap<Integer, ArrayList<ThemeItem>> mData = new LinkedHashMap<>();
    /**
     * Keys of mData taken at the last setData; the row i places after the header maps to mKeys[i],
     * so this array must be rebuilt whenever mData changes.
     */
    private Object[] mKeys;
    private boolean mIsFromEditerActivity;
    private int mResType;
    private ResListUtils.ResListInfo mResListInfo;
    private Fragment mFragment;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private VRecyclerView mRecyclerView;
    private RequestAiItem mRequestAiItem;
    private HorizontalListViewHolder mHorizontalListViewHolder;
    private LocalReferralStreamListViewHolder mLocalReferralStreamListViewHolder;

    public ResListFirstLevelAdapter(int resType, ResListUtils.ResListInfo resListInfo,
                                    Fragment fragment,
                                    VRecyclerView recyclerView,
                                    boolean isFromEditerActivity) {
        mIsFromEditerActivity = isFromEditerActivity;
        mRecyclerView = recyclerView;
        mResType = resType;
        mResListInfo = resListInfo;
        mFragment = fragment;
        mRequestAiItem = new RequestAiItem();
    }

    private boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == HORIZONTAL_LIST || type == LOCAL_REFERRAL_STREAM_LIST || type == FOOTER_VIEW;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /**
     * Builds the header container on first use with full width and wrapped height. An index below
     * zero or past the current child count appends, e.g. index 5 with 2 children becomes 2; the
     * index actually used is returned.
     */
    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final int childCount = mHeaderLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(header, index);
        // The header occupies one adapter row at position 0 that exists only once the layout has a
        // child, so only the first added view announces an insertion and later views just grow
        // that row.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only the latest footer view is kept; after the reset the layout always has exactly one
        // child, so the insert check below passes on every call.
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(footer, 0);
        if (mFooterLayout.getChildCount() == 1) {
            int position = getHeaderLayoutCount() + mData.size() + 1;
            notifyItemInserted(position);
        }
    }

    /**
     * Hides the loading state of the cached referral holder, then shows the empty-content state
     * only when the 10086 list is present and empty; a missing list or one with items hides it.
     * Before that holder exists nothing happens.
     */
    public void changeBatchComplete() {
        if (mLocalReferralStreamListViewHolder != null) {
            mLocalReferralStreamListViewHolder.setHideLoadingState();
            // 10086 is the key of the local referral stream list in mData
            ArrayList<ThemeItem> resList = mData.get(10086);
            if (resList != null && resList.size() == 0) {
                mLocalReferralStreamListViewHolder.showNoRecommendedContent();
            } else {
                mLocalReferralStreamListViewHolder.hideNoRecommendedContent();
            }
        }
    }

    /**
     * Header and footer each count as at most one row, however many views they hold.
     */
    public int getFooterLayoutCount() {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int getHeaderLayoutCount() {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // E.g. three header views, two map keys and one footer view give 1 + 2 + 1 = 4 rows.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set on the RecyclerView gets the custom lookup; the
        // lookup it had before is kept and still used for types that are not fixed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);

            final GridLayoutManager.SpanSizeLookup defSpanSizeLookup = gridManager.getSpanSizeLookup();
            //语义化新增列表：头部，尾部，不占用列表，始终占最大列
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    int spanSize;
                    // Fixed types take the full span count, so the header, each list row and the
                    // footer fill a whole row.
                    if (isFixedViewType(viewType)) {
                        spanSize = gridManager.getSpanCount();
                    } else {
                        spanSize = defSpanSizeLookup.getSpanSize(position);
                        spanSize = spanSize / ResListUtils.getColsOfRow(mResType);
                    }
                    return spanSize;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with one header view, keys [3, 10086] and a footer: position 0 is HEADER_VIEW, 1
        // maps to key 3 and gives HORIZONTAL_LIST, 2 maps to 10086 and gives
        // LOCAL_REFERRAL_STREAM_LIST, and 3 lies past the keys and gives FOOTER_VIEW.
        int numHeaders = getHeaderLayoutCount();
        if (numHeaders != 0 && position < numHeaders) {
            return HEADER_VIEW;
        } else {
            int adjPosition = position - numHeaders;
            if (adjPosition < mKeys.length) {
                if ((int) mKeys[adjPosition] == 10086) {
                    return LOCAL_REFERRAL_STREAM_LIST;
                }
                return HORIZONTAL_LIST;
            }

            // A position past the keys with no footer falls through to HORIZONTAL_LIST.
            if (getFooterLayoutCount() != 0 && position >= numHeaders + mKeys.length) {
                return FOOTER_VIEW;
            }
        }
        return HORIZONTAL_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (HEADER_VIEW == viewType) {
            // a view can only have one parent, so detach it before reuse
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return new HeaderViewHolder(mHeaderLayout);
        } else if (FOOTER_VIEW == viewType) {
            // The footer layout is also one shared view and is detached from any earlier parent in
            // the same way.
            if (mFooterLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return new FooterViewHolder(mFooterLayout);
        } else if (HORIZONTAL_LIST == viewType) {
            // One holder is created on the first request and returned for every later horizontal
            // list request; release clears it, so the next request inflates a new one.
            if (mHorizontalListViewHolder == null) {
                View view = HorizontalListViewHolder.inflateView(parent);
                mHorizontalListViewHolder = new HorizontalListViewHolder(mResType, mResListInfo, mFragment, view, mIsFromEditerActivity);
            }
            return mHorizontalListViewHolder;
        } else if (LOCAL_REFERRAL_STREAM_LIST == viewType) {
            if (mLocalReferralStreamListViewHolder == null) {
                View view = LocalReferralStreamListViewHolder.inflateView(parent);
                // Besides the common arguments this holder receives the RecyclerView and the
                // adapter's single RequestAiItem.
                mLocalReferralStreamListViewHolder = new LocalReferralStreamListViewHolder(mResType, mResListInfo, mFragment, view, mRecyclerView, mRequestAiItem, mIsFromEditerActivity);
            }
            return mLocalReferralStreamListViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The horizontal holder is fed the list stored under mResType and the referral holder the
        // list under 10086; header and footer rows need no binding.
        if (holder instanceof HorizontalListViewHolder) {
            ((HorizontalListViewHolder) holder).setData(mData.get(mResType));
        } else if (holder instanceof LocalReferralStreamListViewHolder) {
            ((LocalReferralStreamListViewHolder) holder).setData(mData.get(10086));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Under a StaggeredGridLayoutManager every row spans all columns; the event bus
        // registration below pairs with recycle or destroy in onViewDetachedFromWindow.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        if (holder instanceof LocalReferralStreamListViewHolder) {
            ((LocalReferralStreamListViewHolder) holder).registerEventBus();
        }
        if (holder instanceof HorizontalListViewHolder) {
            ((HorizontalListViewHolder) holder).registerEventBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LocalReferralStreamListViewHolder) {
            ((LocalReferralStreamListViewHolder) holder).recycle();
        }
        if (holder instanceof HorizontalListViewHolder) {
            ((HorizontalListViewHolder) holder).destroy();
        }
    }

    /**
     * Releases both cached holders and drops the references so onCreateViewHolder builds new ones;
     * if neither exists yet, nothing happens.
     */
    public void release() {
        if (mLocalReferralStreamListViewHolder != null) {
            mLocalReferralStreamListViewHolder.release();
            mLocalReferralStreamListViewHolder = null;
        }
        if (mHorizontalListViewHolder != null) {
            mHorizontalListViewHolder.release();
            mHorizontalListViewHolder = null;
        }
    }

    public void setData(LinkedHashMap<Integer, ArrayList<ThemeItem>> data, boolean isIgnoreDataChanged) {
        // Entries are copied into the adapter's own map while the lists themselves stay shared
        // with the caller. When the helper reports the map empty, mData stays empty and mKeys
        // becomes a zero-length array.
        mData.clear();
        if (!CommonUtils2.getInstance().isMapEmpty(data)) {
            mData.putAll(data);
        }
        mKeys = mData.keySet().toArray();
        // No refresh is sent on overseas devices or when the caller asks to skip it; rows then
        // update only when something else notifies the adapter.
        if (!DeviceTypeUtils.isOverseas() && !isIgnoreDataChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the RequestAiItem created in the constructor, the same instance handed to the local
     * referral holder.
     */
    public RequestAiItem getRequestAiItem() {
        return mRequestAiItem;
    }

    /**
     * Plain holders that wrap the header and footer layouts and carry no binding logic.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
