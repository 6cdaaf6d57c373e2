/*
 * Deferred image load for one item of the wallpaper child adapter. When run, it hands the image
 * target and the item to ImageLoadUtils.displayAggregationWallpaper, together with an
 * AdapterCallback that can restart the item's thumbnail task. Kinds 0 and 1 first check that the
 * target view exists and its context is not destroyed. The default kind skips that check, but it
 * catches any exception from the load and passes it, with an onBindViewHolder prefix and the
 * adapter tag, to a helper, so the exception does not escape run.
 */
package com.evmerel.theme.adapter;

import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResLayoutUtils;

public final class ImageLoadRunnable implements Runnable {
    public final int kind;
    public final CuteWallpaperChildAdapter adapter;
    public final ImageLoadInfo imageInfo;
    public final ThemeItem item;

    public ImageLoadRunnable(CuteWallpaperChildAdapter cuteWallpaperChildAdapter, ImageLoadInfo imageLoadInfo, ThemeItem themeItem, int kind) {
        this.kind = kind;
        this.adapter = cuteWallpaperChildAdapter;
        this.imageInfo = imageLoadInfo;
        this.item = themeItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        CuteWallpaperChildAdapter cuteWallpaperChildAdapter = this.adapter;
        ThemeItem themeItem = this.item;
        ImageLoadInfo imageLoadInfo = this.imageInfo;
        switch (kind) {
            case 0:
                // getClass is called only for its side effect: a null adapter throws
                // NullPointerException here, before any load starts.
                cuteWallpaperChildAdapter.getClass();
                View view = imageLoadInfo.imageView;
                if (view != null && !ResLayoutUtils.isDestory(view.getContext())) {
                    ImageLoadUtils.displayAggregationWallpaper(imageLoadInfo, themeItem, new AdapterCallback(cuteWallpaperChildAdapter, themeItem, 0));
                    return;
                }
                return;
            case 1:
                cuteWallpaperChildAdapter.getClass();
                View imageView = imageLoadInfo.imageView;
                if (imageView != null && !ResLayoutUtils.isDestory(imageView.getContext())) {
                    // Kind 1 hands the callback kind 2, while the default branch hands it kind 1.
                    ImageLoadUtils.displayAggregationWallpaper(imageLoadInfo, themeItem, new AdapterCallback(cuteWallpaperChildAdapter, themeItem, 2));
                    return;
                }
                return;
            default:
                cuteWallpaperChildAdapter.getClass();
                try {
                    ImageLoadUtils.displayAggregationWallpaper(imageLoadInfo, themeItem, new AdapterCallback(cuteWallpaperChildAdapter, themeItem, 1));
                    return;
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("onBindViewHolder: e = "), "CuteEditWallpaperChildAdapter");
                    return;
                }
        }
    }
}
