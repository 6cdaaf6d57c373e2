/*
 * Forwards a tap on a recommend item to the owning aggregation adapter's
 * recommendViewItemClickListener, and drops the tap when that listener is null. The listener is
 * read at each tap, so one set later still receives taps; it must be a
 * CuteSettingWallpaperItemClickListener, or the cast throws.
 */
package com.evmerel.theme.adapter;

import com.evmerel.theme.fragment.CuteSettingWallpaperItemClickListener;
import recommend.RecommendClickListener;
import recommend.RecommendItem;

public final class RecommendCallbackBridge implements RecommendClickListener {
    public final CuteSettingWallpaperAggregationAdapter owner;

    public RecommendCallbackBridge(CuteSettingWallpaperAggregationAdapter cuteSettingWallpaperAggregationAdapter) {
        this.owner = cuteSettingWallpaperAggregationAdapter;
    }

    @Override // recommend.RecommendClickListener
    public void recommendClickCallback(RecommendItem recommendItem) {
        RecommendItemTarget itemClickListener = this.owner.recommendViewItemClickListener;
        if (itemClickListener != null) {
            ((CuteSettingWallpaperItemClickListener) itemClickListener).onRecommendItemClick(recommendItem);
        }
    }
}
