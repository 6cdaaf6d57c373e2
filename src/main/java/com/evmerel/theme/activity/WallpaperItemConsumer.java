/*
 * Takes theme items from an Rx result stream, appends each to the wallpaper preview's list and
 * rebuilds the preview views.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.common.ThemeItem;

import app.rx.ResultConsumer;

public final class WallpaperItemConsumer implements ResultConsumer {
    public final com.evmerel.theme.activity.CuteBaseWallpaperPreview preview;

    public WallpaperItemConsumer(com.evmerel.theme.activity.CuteBaseWallpaperPreview preview) {
        this.preview = preview;
    }
    @Override
    public void accept(Object obj) {
        // The untyped entry point casts, so an object that is not a ThemeItem raises
        // ClassCastException.
        accept((ThemeItem) obj);
    }

    public void accept(ThemeItem item) {
        com.evmerel.theme.activity.CuteBaseWallpaperPreview mj = this.preview;
        mj.previewList.add(item);
        // Runs after every item, so n items rebuild the views n times.
        mj.initViews();
    }
}
