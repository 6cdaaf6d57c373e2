/*
 * Base RecyclerView adapter that lays out header views, then list items, then footer views, and
 * maps each adapter position to one of the three. Headers and footers are held as single View
 * instances in SparseArrayCompat maps whose keys double as their view types. getItemViewType,
 * onBindViewHolder and getItemId subtract getHeadersCount() to reach the item index. Item view
 * types and ids are derived from the subclass's themeList, groupItems title map, resType and
 * pageMode, read through a cast of this to CuteResRecyclerViewAdapter. Subclasses supply the item
 * count, the item binding and getRealPos.
 */
package com.evmerel.theme.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.BannerViewHolder;
import com.evmerel.theme.recyclerview.ResGroupViewHolder;
import com.evmerel.theme.recyclerview.ExpandGroupViewHolder;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.torviria.core.utils.VViewUtils;

import app.list.holder.CuteResItemViewHolder;
import hover.response.ResponseStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter implements ResponseStateListener {
    /**
     * Header views keyed by view type; keys are 1000000 plus the header count at insertion, and
     * SparseArrayCompat keeps keys sorted, so keyAt(i) returns the header types in ascending key
     * order.
     */
    public final androidx.collection.SparseArrayCompat<View> headerViews = new androidx.collection.SparseArrayCompat<>(0);
    /**
     * Footer views keyed by view type from 2000000 upward, placed after all items in the same
     * ascending key order.
     */
    public final androidx.collection.SparseArrayCompat<View> footerViews = new androidx.collection.SparseArrayCompat<>(0);
    /**
     * Read when binding footers (the feed check) and when sizing them in showFootView (the
     * local-page check); when it is null, onBindViewHolder leaves footer heights unchanged.
     */
    public ResListUtils.ResListInfo resListInfo;

    public void setResListInfo(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    public void addHeaderView(View view) {
        // Null views and views already present are ignored, so a header is registered at most
        // once.
        if (headerViews != null && view != null && !containView(view)) {
            // Example: with two headers already present the new key is 1000002.
            int key = headerViews.size() + 1000000;
            headerViews.put(key, view);
            // A pool limit of zero keeps RecyclerView from storing recycled holders of this type,
            // because every holder of the type would wrap the same single View.
            ResListUtils.getRecycledViewPool().setMaxRecycledViews(key, 0);
        }
    }

    public void removeHeaderView(View view) {
        if (headerViews == null || view == null) {
            return;
        }
        // SparseArrayCompat matches values by reference, so only the exact View instance that was
        // added is found.
        int idx = headerViews.indexOfValue(view);
        if (idx >= 0) { // 可能未加入到headerView中，因此过滤掉
            // Mark the slot as deleted; the array is compacted later
            headerViews.removeAt(idx);
            return;
        } else {
            int key = headerViews.size() + 1000000;
            headerViews.remove(key);
        }
    }

    public boolean containView(View header) {
        if (headerViews == null || header == null) {
            return false;
        }
        return headerViews.containsValue(header);
    }

    public void addFootView(View view) {
        if (footerViews == null || view == null) {
            return;
        }
        int key = footerViews.size() + 2000000;
        footerViews.put(key, view);
        // Footers start hidden; showFootView is what makes them visible.
        view.setVisibility(View.GONE);
        ResListUtils.getRecycledViewPool().setMaxRecycledViews(key, 0);
    }

    public boolean containFootView(View footer) {
        if (footerViews == null || footer == null) {
            return false;
        }
        return footerViews.containsValue(footer);
    }

    public void removeFooterView() {
        if (footerViews != null) {
            // Drops every footer and rebinds the whole list so the footer positions disappear.
            footerViews.clear();
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        if (headerViews == null) {
            return 0;
        }
        return headerViews.size();
    }

    public int getFootersCount() {
        if (footerViews == null) {
            return 0;
        }
        return footerViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type equal to a header or footer key wraps that exact registered View; header
        // keys are checked before footer keys.
        if (headerViews.get(viewType) != null) {
            return new ExposeViewHolder((View) headerViews.get(viewType));
        }

        if (footerViews.get(viewType) != null) {
            View headFooter = (View) footerViews.get(viewType);
            return new ExposeViewHolder(headFooter);
        }

        // This assumes the adapter is a CuteResRecyclerViewAdapter; any other subclass fails this cast.
        CuteResRecyclerViewAdapter listAdapter = (CuteResRecyclerViewAdapter) this;
        HashMap extraMap = listAdapter.thumbTaskMap;
        RecyclerView.ViewHolder holder = null;
        // Type 0 and base item types get the standard resource item holder; 0 is also what
        // getHeader and getFooter return for an index past the end.
        if (viewType != 0 && !NewPageRecyelerViewHelper.isBaseItemViewType(viewType)) {
            if (viewType == 2) {
                // Type 2 is a group title row; its start and end padding are zeroed and it takes
                // the adapter's fromSetting flag.
                View view = ResGroupViewHolder.inflateHolderView(parent);
                VViewUtils.setPaddingRelativeStartEnd(view, 0, 0);
                ResGroupViewHolder groupHolder = new ResGroupViewHolder(view);
                holder = groupHolder;
                groupHolder.setFromSetting(listAdapter.fromSetting);
            } else if (viewType == 3) {
                // Type 3 is the expandable title row, chosen in getItemViewType when the title
                // text contains the expand-all string.
                View view = ExpandGroupViewHolder.inflateHolderView(parent);
                holder = new ExpandGroupViewHolder(view, listAdapter.fromSetting);
            } else if (viewType == 6) {
                // Banner type 3 is reported as view type 6.
                View view = BannerViewHolder.inflateHolderView(parent);
                holder = new BannerViewHolder(view);
            } else if (NewPageRecyelerViewHelper.isInternalViewType(viewType)) {
                View view = CuteResItemViewHolder.inInternalflateHolderView(parent, viewType, null);
                holder = new CuteResItemViewHolder(view, extraMap);
            } else if (viewType == 39) {
                View view = CuteResItemViewHolder.inflateLevelPageHolderView(parent, listAdapter.resType, null);
                holder = new CuteResItemViewHolder(view, extraMap);
            }
        } else {
            View view = CuteResItemViewHolder.inflateHolderView(parent, listAdapter.resType, listAdapter.pageMode, null);
            CuteResItemViewHolder itemHolder = new CuteResItemViewHolder(view, extraMap);
            holder = itemHolder;
            // Only the standard item holder receives resListInfo.
            itemHolder.setResListInfo(listAdapter.resListInfo);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // Header holders are not bound; their registered View is shown as it is.
        if (position < getHeadersCount()) {
            return;
        }
        if (position >= getHeadersCount() + getRealItemCount()) {
            if (resListInfo != null) {
                // When the list has a feed, footer rows are collapsed to zero height, and
                // setLayoutParams is called so the new height takes effect.
                if (ThemeUtils.isHasFeed(resListInfo)) {
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    if (params != null) {
                        params.height = 0;
                        holder.itemView.setLayoutParams(params);
                    }
                }
            }
            return; //这种情况下是添加footer，不用走下面了
        }

        if (payloads != null) {
            // Items are bound by item index: with 2 headers, adapter position 5 binds item 3.
            bindItemViewHolder(holder, position - getHeadersCount(), payloads);
        } else {
            bindItemViewHolder(holder, position - getHeadersCount(), null);
        }
    }

    /**
     * Binds the item at the given item index, with the header count already subtracted; payloads
     * is null for a full bind.
     */
    public abstract boolean bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads);

    @Override
    public int getItemCount() {
        // Positions run headers first, then getRealItemCount() items, then footers.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    public abstract int getRealItemCount();

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            // Header and footer positions report their map key as the view type, and
            // onCreateViewHolder looks that key up again.
            return getHeader(position);
        }

        if (position >= getHeadersCount() + getRealItemCount()) {
            // Example: with 2 headers and 10 items, position 12 is footer index 0.
            return getFooter(position - getHeadersCount() - getRealItemCount());
        }
        int realPosition = position - getHeadersCount();
        CuteResRecyclerViewAdapter listAdapter = (CuteResRecyclerViewAdapter) this;
        // Default type from the list's resType and pageMode; it is kept when realPosition lies
        // outside themeList and is not a title position.
        int viewType = NewPageRecyelerViewHelper.getViewTypeByResType(listAdapter.resType, listAdapter.pageMode);
        ThemeItem item;
        if (realPosition >= 0 && realPosition < listAdapter.themeList.size()) {
            item = (ThemeItem) listAdapter.themeList.get(realPosition);
        } else {
            item = null;
        }
        LinkedHashMap titleMap = listAdapter.groupItems;
        if (item != null) {
            // Banner rows start at 1; a nonzero banner type maps 1 to 4, 2 to 5, 3 to 6 and any
            // other value to the default type, while banner type 0 keeps 1.
            int itemViewType = 1;
            ArrayList<BannerItem> bannerItems = item.getBannerItems();
            if (bannerItems != null && !bannerItems.isEmpty()) {
                if (item.getBannerType() != 0) {
                    itemViewType = item.getBannerType() == 1 ? 4
                            : item.getBannerType() == 2 ? 5 : item.getBannerType() == 3 ? 6 : viewType;
                }
            } else if (titleMap.containsKey(realPosition)) {
                if (((String) titleMap.get(realPosition)).contains(ThemeApp.getInstance().getString(R.string.expand_all))) {
                    itemViewType = 3;
                } else {
                    itemViewType = 2;
                }
            } else if (item.isInternalRes()) {
                itemViewType = NewPageRecyelerViewHelper.getInternalViewTypeByResType(item.getCategory());
            } else if (TextUtils.isEmpty(item.getGroupTitle())) {
                itemViewType = NewPageRecyelerViewHelper.getViewTypeByResType(item.getCategory(), listAdapter.pageMode);
            } else {
                itemViewType = 2;
            }
            viewType = itemViewType;
        } else if (titleMap.containsKey(realPosition)) {
            if (((String) titleMap.get(realPosition)).contains(ThemeApp.getInstance().getString(R.string.expand_all))) {
                viewType = 3;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    private int getHeader(int position) {
        // An index past the end yields 0, which onCreateViewHolder treats as a standard item.
        if (position >= headerViews.size()) {
            return 0;
        }
        return headerViews.keyAt(position);
    }

    private int getFooter(int position) {
        if (position >= footerViews.size()) {
            return 0;
        }
        return footerViews.keyAt(position);
    }

    public int getFirstVisiblePosition() {
        // Both visible-position getters ask the subclass for getRealPos(0);
        // getLastVisiblePosition(false) returns 0 without asking it.
        return getRealPos(0);
    }

    public int getLastVisiblePosition() {
        return getLastVisiblePosition(true);
    }

    public int getLastVisiblePosition(boolean enabledFooter) {
        if (enabledFooter) {
            return getRealPos(0);
        } else {
            return 0;
        }
    }

    public abstract int getRealPos(int position);

    @Override
    public long getItemId(int position) {
        if (position < getHeadersCount()) {
            // Headers get ids from 20000 and footers from 10000 by their own index; example: 3
            // headers and 10 items give position 14 the id 10001.
            return 20000 + position;
        }

        if (position >= getHeadersCount() + getRealItemCount()) {
            return 10000 + position - getHeadersCount() - getRealItemCount();
        }
        int realPosition = position - getHeadersCount();
        CuteResRecyclerViewAdapter listAdapter = (CuteResRecyclerViewAdapter) this;
        int size = listAdapter.themeList.size();
        if (realPosition >= 0) {
            LinkedHashMap titleMap = listAdapter.groupItems;
            // Item positions are valid up to the number of titles plus items; anything beyond
            // returns -1.
            if (realPosition < titleMap.size() + size) {
                if (!titleMap.isEmpty()) {
                    // Title rows placed before this position do not count as items
                    Integer[] titlePositions = (Integer[]) titleMap.keySet().toArray(new Integer[0]);
                    int searchIndex = Arrays.binarySearch(titlePositions, Integer.valueOf(realPosition));
                    if (searchIndex < 0) {
                        // A miss gives the insertion point, which is the count of titles before
                        // this position; example: titles at 0 and 5 and realPosition 7 yield -3,
                        // so 2 titles are subtracted and item 5 is used. A title position itself
                        // is not shifted.
                        int titlesBefore = -searchIndex - 1;
                        realPosition -= titlesBefore;
                        int colsOfRow = ResListUtils.getColsOfRow(listAdapter.resType);
                        if (titlesBefore > 1 && titlesBefore <= titlePositions.length) {
                            for (int index = 2; index <= titlesBefore; index++) {
                                int remainder = (titlePositions[index - 1].intValue() - titlePositions[index - 2].intValue() - 1) % colsOfRow;
                            }
                        }
                    }
                }
                ThemeItem item;
                if (realPosition >= 0 && realPosition < size) {
                    item = (ThemeItem) listAdapter.themeList.get(realPosition);
                } else {
                    // An out-of-range index hashes a fresh ThemeItem, so an id is still produced.
                    item = new ThemeItem();
                }
                // The id joins category, package id and resource id with the index appended
                // directly, then hashes the string to an int that is widened to long.
                return (item.getCategory() + "-" + item.getPackageId() + "-" + item.getResId() + realPosition).hashCode();
            }
        }
        return -1L;
    }

    @Override
    public void onResponseHide() {
        // Both response callbacks rebind the whole list, but only when CommonUtils2 reports
        // isFold() as true.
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

    public void showFootView(boolean isShow) {
        if (footerViews == null) {
            return;
        }
        int count = footerViews.size();
        for (int i = 0; i < count; i++) {
            View view = (View) footerViews.valueAt(i);
            if (view != null) {
                boolean isFromLocalPage = ThemeUtils.isFromLocalPage(resListInfo);
                // applyNewFooterView decides from isShow and the local-page flag whether footer
                // sizing changes; when hiding on a local page, a Space gets 118 dp of height and
                // other views 94 dp of bottom padding, otherwise the height is 118 dp.
                if (ThemeUtils.applyNewFooterView(isShow, isFromLocalPage)) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Heights are changed by editing the existing LayoutParams in place, so a
                    // footer without LayoutParams keeps its size.
                    if (params != null) {
                        if (!isShow && isFromLocalPage) {
                            if (view instanceof Space) {
                                params.height = DensityUtil.dp2px(118.0F);
                            } else {
                                VViewUtils.setPaddingBottom(view, DensityUtil.dp2px(94.0F));
                            }
                        } else {
                            params.height = DensityUtil.dp2px(118.0F);
                        }
                    }
                }
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
