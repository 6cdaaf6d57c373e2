/*
 * Runnable that starts one aggregation wallpaper image load for an item of
 * CuteSettingWallpaperAggregationChildAdapter, with the variant chosen by caseId. Each variant
 * calls ImageLoadUtils.displayAggregationWallpaper with a ThumbLoadCallback of a different kind.
 * Every such callback asks the adapter to start a thumbnail task for the same item. Case 1 and the
 * default case first require a non-null image view whose context is not destroyed. Case 0 instead
 * wraps the call in a try/catch.
 */
package com.evmerel.theme.adapter;

import android.content.Context;
import android.view.View;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResLayoutUtils;
import com.evmerel.theme.utils.ImageLoadUtils;

public final class AggregationDisplayRunnable implements Runnable {
    /**
     * Selects the branch in run(). The values 0, 1 and 2 have their own cases, and every other
     * value falls to the default case.
     */
    public final int caseId;

    public final CuteSettingWallpaperAggregationChildAdapter adapter;
    public final ImageLoadUtils.ImageLoadInfo loadInfo;
    public final ThemeItem item;

    public AggregationDisplayRunnable(CuteSettingWallpaperAggregationChildAdapter adapter, ImageLoadUtils.ImageLoadInfo loadInfo,
                                      ThemeItem item, int caseId) {
        this.caseId = caseId;
        this.adapter = adapter;
        this.loadInfo = loadInfo;
        this.item = item;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        ThemeItem item = this.item;
        ImageLoadUtils.ImageLoadInfo param = this.loadInfo;
        CuteSettingWallpaperAggregationChildAdapter adapter = this.adapter;

        // The callback kind does not match caseId: 0 gives kind 1, 1 gives kind 0, 2 gives kind 3,
        // and any other value gives kind 2.
        switch (caseId) {
            case 0: {
                try {
                    ImageLoadUtils.displayAggregationWallpaper(param, item,
                            new ThumbLoadCallback(adapter, item, 1));
                } catch (Exception e) {
                    // An exception from the load is caught here and passed to c_2.C with this
                    // message prefix and tag, so run() still returns normally.
                    c_2.C(e, new StringBuilder("onBindViewHolder: e = "),
                            "CuteSettingWallpaperAggregationChildAdapter");
                }
                return;
            }
            case 1: {
                View imageView = param.imageView;
                if (imageView != null) {
                    Context ctx = imageView.getContext();
                    if (!ResLayoutUtils.isDestory(ctx)) {
                        ImageLoadUtils.displayAggregationWallpaper(param, item,
                                new ThumbLoadCallback(adapter, item, 0));
                    }
                }
                return;
            }
            case 2: {
                // Unlike case 1 and the default case, this case checks neither the image view nor
                // its context before loading.
                ImageLoadUtils.displayAggregationWallpaper(param, item,
                        new ThumbLoadCallback(adapter, item, 3));
                return;
            }
            default: {
                View imageView = param.imageView;
                if (imageView != null) {
                    Context ctx = imageView.getContext();
                    if (!ResLayoutUtils.isDestory(ctx)) {
                        ImageLoadUtils.displayAggregationWallpaper(param, item,
                                new ThumbLoadCallback(adapter, item, 2));
                        return;
                    }
                    // Only the default case logs when it skips a load; case 1 skips without
                    // logging.
                    ThemeLog.i("CuteSettingWallpaperAggregationChildAdapter", "onBindViewHolder is destroy");
                    return;
                }
                ThemeLog.i("CuteSettingWallpaperAggregationChildAdapter", "onBindViewHolder info.imageView = null");
                return;
            }
        }
    }
}
