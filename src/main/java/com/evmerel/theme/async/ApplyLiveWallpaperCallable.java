/*
 * Defers one call to ThemeFileUtils.setApplyLiveWallpaperInfo, so the live wallpaper apply
 * information for one item and apply type is written only when the callable runs.
 */
package com.evmerel.theme.async;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;

import java.util.concurrent.Callable;

public final class ApplyLiveWallpaperCallable implements Callable<Boolean> {
    private ThemeItem item = null;
    private int applyType = -1;
    private Context context = null;
    public ApplyLiveWallpaperCallable(Context paramContext, ThemeItem themeItem, int i) {
        item = themeItem;
        applyType = i;
        context = paramContext;
    }

    public final Boolean call()
            throws Exception {
        // The utility's result is returned unchanged, and any exception it throws reaches the
        // caller.
        return ThemeFileUtils.setApplyLiveWallpaperInfo(context, item, applyType);
    }
}
