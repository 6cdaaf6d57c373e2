/*
 * Glide target that logs the arrival and then shows the bitmap in the given wallpaper preview
 * item. Load failures get SimpleTarget's default handling.
 */
package com.evmerel.theme.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;

public final class WallpaperPreviewTarget extends SimpleTarget<Bitmap> {
    public final WallpaperPreviewItem item;

    public WallpaperPreviewTarget(WallpaperPreviewItem wallpaperPreviewItem) {
        this.item = wallpaperPreviewItem;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ThemeLog.d("ImagePreviewFragment", "onResourceReady: ");
        // The item is fixed at construction, so each load needs its own target.
        item.setImageBitmap(resource);
    }
}
