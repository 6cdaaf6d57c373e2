/*
 * Retry hook that ImageLoadRunnable hands to ImageLoadUtils.displayAggregationWallpaper; when
 * called back, it restarts the thumbnail task of the stored item on the stored adapter.
 */
package com.evmerel.theme.adapter;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageLoadUtils;

public final class AdapterCallback implements ImageLoadUtils.ImageRetryCallback {
    /**
     * ImageLoadRunnable passes 0, 1 or 2 here, but every branch of callback takes the same action,
     * so any value gives the same result.
     */
    public final int kind;
    public final CuteWallpaperChildAdapter adapter;
    public final ThemeItem item;

    public AdapterCallback(CuteWallpaperChildAdapter cuteWallpaperChildAdapter, ThemeItem themeItem, int kind) {
        this.kind = kind;
        this.adapter = cuteWallpaperChildAdapter;
        this.item = themeItem;
    }

    @Override
    public final void callback() {
        int kind = this.kind;
        ThemeItem themeItem = this.item;
        CuteWallpaperChildAdapter cuteWallpaperChildAdapter = this.adapter;
        switch (kind) {
            case 0:
                cuteWallpaperChildAdapter.startThumbTask(themeItem);
                return;
            case 1:
                cuteWallpaperChildAdapter.startThumbTask(themeItem);
                return;
            default:
                cuteWallpaperChildAdapter.startThumbTask(themeItem);
                return;
        }
    }
}
