/*
 * Runs as the task queued by the fragment's postLoadTask to fetch the built-in wallpaper for its
 * innerPos. It first asks InnerWallpapers for a drawable, and only when none exists tries the
 * prefixed path through getVgcInnerWpBitmap. The bitmap goes into the array shared with the
 * fragment, where the applier posted to the preview view reads it.
 */
package com.evmerel.theme.staticwallpaper.local;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.InnerWallpapers;

public class InnerWallpaperLoader implements Runnable {
    public final FoldWallpaperPreviewFragment fragment;
    public final Bitmap[] bitmaps;
    public final String wallpaperPath;

    public InnerWallpaperLoader(FoldWallpaperPreviewFragment fragment, Bitmap[] bitmaps, String wallpaperPath) {
        this.fragment = fragment;
        this.bitmaps = bitmaps;
        this.wallpaperPath = wallpaperPath;
    }

    @Override
    public void run() {
        Drawable drawable = InnerWallpapers.getDrawable(fragment.innerPos, fragment.context);
        if (drawable != null) {
            ThemeLog.v(FoldWallpaperPreviewFragment.TAG, "found inner wallpaper at " + fragment.innerPos);
            if (drawable instanceof BitmapDrawable) {
                bitmaps[0] = ((BitmapDrawable) drawable).getBitmap();
                if (bitmaps[0] != null) {
                    // Drawables from InnerWallpapers go through P3BitmapApplier, which may switch
                    // the color space first; prefixed-path bitmaps use BitmapApplier unchanged.
                    fragment.previewItem.post(new P3BitmapApplier(this));
                }
            }
        } else {
            if (wallpaperPath != null && wallpaperPath.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                bitmaps[0] = ThemeUtils.getVgcInnerWpBitmap(wallpaperPath.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                if (bitmaps[0] != null) {
                    fragment.previewItem.post(new BitmapApplier(this));
                }
            }
        }
    }
}
