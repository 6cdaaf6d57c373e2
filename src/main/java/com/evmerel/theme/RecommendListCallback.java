/*
 * Merges a locally loaded recommendation list into a first-level list fragment. A non-empty list
 * is trimmed to a limit that depends on layout, stored in the fragment's result map under key
 * 10086 and pushed to the adapter. An empty or null list makes the fragment add its recommended
 * stream instead. In the settings flow with search type 18, the section is capped at 50 items in
 * total, and the load-more state follows that cap.
 */
package com.evmerel.theme;

import android.os.Handler;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import app.fold.FoldScreenUtils;
import app.refresh.RefreshLayoutUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

// 推荐列表回调
public final class RecommendListCallback implements LoadLocalRecommendTask.Callbacks {

    public final ResListFirstLevelFragment fragment;
    public final boolean resetData;

    public RecommendListCallback(ResListFirstLevelFragment fragment, boolean resetData) {
        this.fragment = fragment;
        this.resetData = resetData;
    }

    @Override
    public void updateRecommendList(ArrayList<ThemeItem> items, boolean isHot, boolean isRecommend, boolean isLoadMore) {
        ResListFirstLevelFragment fragment = this.fragment;
        boolean isEmpty = items == null;
        // A null list is logged as -1.
        String sizeStr = !isEmpty ? "" + items.size() : "-1";
        StringBuilder sb = new StringBuilder();
        sb.append("localReferralStreamList  : ");
        sb.append(sizeStr);
        ThemeLog.d("ResListFirstLevelFragment", sb.toString());
        if (!CommonUtils2.getInstance().isListEmpty(items)) {
            // 8 is View.GONE.
            fragment.emptyLayout.setVisibility(8);
            // 设置页特殊处理
            if (fragment.resListInfo.fromSetting && fragment.searchFromType == 18 && fragment.resultMap.containsKey(10086)) {
                // Before merging, a settings list with fewer than 50 stored items re-enables load
                // more and resets the no-more-data state.
                ArrayList list = (ArrayList) fragment.resultMap.get(10086);
                if (list != null && list.size() < 50) {
                    fragment.mRefreshLayout.setLoadMoreEnabled(true);
                    fragment.mRefreshLayout.resetNoMoreData();
                    RefreshLayoutUtils.requestLoadingMore(0, fragment.mRefreshLayout);
                }
            }
            // The result list is reused across calls, so its old entries are cleared first.
            if (fragment.mRecommendResult != null) {
                fragment.mRecommendResult.clear();
            } else {
                fragment.mRecommendResult = new ArrayList();
            }
            // The limit is 9 for search type 16 and 6 otherwise; it becomes 8 on an inner fold
            // screen or a pad, and 9 in the settings flow with type 18. The last rule that applies
            // wins.
            int limit = fragment.searchFromType == 16 ? 9 : 6;
            if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
                limit = 8;
            }
            if (fragment.resListInfo.fromSetting && fragment.searchFromType == 18) {
                limit = 9;
            }
            int totalLimit = limit;
            // In the settings flow, the stored 10086 list is copied in first, and new items may
            // fill only up to 50 in total. For example, if that list holds 45 items, leftCount is
            // 5, which is below the limit 9, so at most 5 new items are taken.
            if (fragment.resultMap != null && fragment.mRecommendResult != null && fragment.resListInfo.fromSetting && fragment.searchFromType == 18) {
                ArrayList list = (ArrayList) fragment.resultMap.get(10086);
                if (list != null) {
                    fragment.mRecommendResult.addAll(list);
                }
                int leftCount = 50 - (list != null ? list.size() : 0);
                if (leftCount <= totalLimit) {
                    totalLimit = leftCount;
                }
            }
            if (items != null && fragment.mRecommendResult != null) {
                // subList takes the first totalLimit items; a list no longer than that goes in
                // whole.
                if (items.size() > totalLimit) {
                    fragment.mRecommendResult.addAll(items.subList(0, totalLimit));
                } else {
                    fragment.mRecommendResult.addAll(items);
                }
            }
            // The map is created only when absent; a LinkedHashMap keeps key insertion order,
            // which the index search below relies on.
            if (fragment.resultMap == null) {
                fragment.resultMap = new LinkedHashMap(2);
            }
            fragment.resultMap.put(10086, fragment.mRecommendResult);
            fragment.firstLevelAdapter.setData(fragment.resultMap, this.resetData);
            // index ends at the position of key 10086 in the map's iteration order; for example,
            // keys 5 and 10086 give index 1.
            int index = -1;
            for (Integer rank : (Set<Integer>) fragment.resultMap.keySet()) {
                index++;
                if (rank.intValue() == 10086) {
                    break;
                }
            }
            // The header count is added so that the position matches the adapter's item positions.
            int itemCount = fragment.firstLevelAdapter.getHeaderLayoutCount() + index;
            if (itemCount != -1) {
                // The new recommendation list is passed as the payload, for a partial rebind of
                // that item.
                fragment.firstLevelAdapter.notifyItemChanged(itemCount, fragment.mRecommendResult);
            }
            if (fragment.resListInfo.fromSetting && fragment.searchFromType == 18) {
                ArrayList list2 = (ArrayList) fragment.resultMap.get(10086);
                int itemSize = list2 != null ? list2.size() : 0;
                // Exactly 50 items ends loading: no-more-data is requested, the footer view is
                // hidden and the foot layout is added instead. Otherwise the scroll speed is set
                // to 1.0, flagged for restore, and loading more is requested.
                if (list2 != null && itemSize == 50) {
                    RefreshLayoutUtils.requestLoadingMore(false, 2, true, true, fragment.mRefreshLayout);
                    View footerView = fragment.footer;
                    if (footerView != null) {
                        footerView.setVisibility(8);
                    }
                    fragment.firstLevelAdapter.addFooterView(fragment.footLayout);
                    fragment.footLayout.updateFootLayout(false, true, false);
                } else {
                    fragment.mLayoutManager.setScrollSpeed(1.0f);
                    fragment.needRestoreScrollSpeed = true;
                    RefreshLayoutUtils.requestLoadingMore(0, fragment.mRefreshLayout);
                }
            }
        } else {
            fragment.addRecommendedStream();
        }
        // The page index resets only for a fresh load, not for load more.
        if (!isLoadMore) {
            fragment.pageIndex = 0;
        }
        Handler handler = fragment.handler;
        // The pending timeout is removed because a result has arrived.
        if (handler != null && fragment.timeoutRunnable != null) {
            handler.removeCallbacks(fragment.timeoutRunnable);
        }
        if (fragment.isBothListsEmpty()) {
            fragment.showEmptyView(false);
        } else if (fragment.firstLevelAdapter != null) {
            fragment.firstLevelAdapter.changeBatchComplete();
        }
    }
}
