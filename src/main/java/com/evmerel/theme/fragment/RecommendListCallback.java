/*
 * Takes locally loaded wallpaper recommendations, keeps at most six or eight of them in the
 * fragment's mRecommendResult list, and hands that list to the adapter. The fragment's mStartIndex
 * counter advances only for appended non-empty batches, and resets to 1 whenever the loader
 * reports that no new data is needed. At the end of every call, the adapter is told the batch
 * change is complete.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import app.fold.FoldScreenUtils;

import java.util.ArrayList;

public final class RecommendListCallback implements LoadLocalRecommendTask.Callbacks {
    /**
     * When true, a non-empty batch moves mStartIndex forward by one.
     */
    public final boolean append;
    public final CuteSettingWallpaperListFragment fragment;

    public RecommendListCallback(CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment, boolean z) {
        this.fragment = cuteSettingWallpaperListFragment;
        this.append = z;
    }

    @Override
    public void updateRecommendList(ArrayList<ThemeItem> recommendDatas, boolean isMemberAutoExchange, boolean isHistoryDataAvailable, boolean isNeedRequestNewData) {
        ThemeLog.nof("CuteSettingWallpaperListFragment", "localReferralStreamList  : " + (recommendDatas == null ? "-1" : "" + recommendDatas.size()));
        if (CommonUtils2.getInstance().isListEmpty(recommendDatas)) {
            // A null or empty result redraws the adapter with the previous recommendations left
            // unchanged.
            this.fragment.mAdapter.updateRecommendedFlowWallpaper(this.fragment.mRecommendResult);
        } else {
            if (this.fragment.mRecommendResult != null) {
                // The list is cleared and refilled in place rather than replaced, so anything
                // holding the same list sees the new items.
                this.fragment.mRecommendResult.clear();
            } else {
                this.fragment.mRecommendResult = new ArrayList<>();
            }
            // Show more recommendations on the inner screen and on pads
            int i = FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad() ? 8 : 6;
            // For example, 10 items on a phone keep the first 6, while 5 items are all kept.
            if (recommendDatas.size() > i) {
                this.fragment.mRecommendResult.addAll(recommendDatas.subList(0, i));
            } else {
                this.fragment.mRecommendResult.addAll(recommendDatas);
            }
            this.fragment.mAdapter.updateRecommendedFlowWallpaper(this.fragment.mRecommendResult);
            if (this.append) {
                this.fragment.mStartIndex++;
            }
        }
        // This runs for empty results too, so paging can return to the first page even when
        // nothing new arrived.
        if (!isNeedRequestNewData) {
            this.fragment.mStartIndex = 1;
        }
        if (this.fragment.mAdapter != null) {
            this.fragment.mAdapter.changeBatchComplete();
        }
    }
}
