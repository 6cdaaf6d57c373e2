/*
 * Callback that AggregationDisplayRunnable passes to aggregation wallpaper loads. Its callback()
 * asks the adapter to start a thumbnail task for the stored item.
 */
package com.evmerel.theme.adapter;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.SimpleCallback;

public final class ThumbLoadCallback implements SimpleCallback, com.evmerel.theme.utils.ImageLoadUtils.ImageRetryCallback {

    /**
     * AggregationDisplayRunnable sets this to 0, 1, 2 or 3. Every value reaches the same
     * startLoadThumbTask call, so the kind does not change the outcome.
     */
    public final int kind;

    public final CuteSettingWallpaperAggregationChildAdapter adapter;
    public final ThemeItem themeItem;

    public ThumbLoadCallback(CuteSettingWallpaperAggregationChildAdapter adapter, ThemeItem themeItem, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.themeItem = themeItem;
    }

    @Override
    public final void callback() {
        int kind = this.kind;
        ThemeItem themeItem = this.themeItem;
        CuteSettingWallpaperAggregationChildAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                // Each call goes through startLoadThumbTask, so a repeat for the same package cancels
                // the previous task first.
                adapter.startLoadThumbTask(themeItem);
                return;
            case 1:
                adapter.startLoadThumbTask(themeItem);
                return;
            case 2:
                adapter.startLoadThumbTask(themeItem);
                return;
            default:
                adapter.startLoadThumbTask(themeItem);
                return;
        }
    }
}
