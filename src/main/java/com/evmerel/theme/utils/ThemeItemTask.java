/*
 * When run, passes the item, flag and path captured at construction to
 * ThumbPathHelper.extractLiveWallpaperVideo, so the extraction can be queued and carried out
 * later.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

public final class ThemeItemTask implements Runnable {

    public final ThumbPathHelper owner;
    public final String path;
    public final ThemeItem item;
    public final boolean flag;

    public ThemeItemTask(ThumbPathHelper themeWallpaperCallBack, String path, ThemeItem theItem, boolean flag) {
        owner = themeWallpaperCallBack;
        this.path = path;
        item = theItem;
        this.flag = flag;
    }
    @Override
    public final void run() {
        ThumbPathHelper.extractLiveWallpaperVideo(item, flag, path);
    }
}
