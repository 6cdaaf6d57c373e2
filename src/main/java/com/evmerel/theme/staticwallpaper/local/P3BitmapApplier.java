/*
 * Runs through the preview view's post and shows the bitmap InnerWallpaperLoader stored in its
 * shared array, first tagging it with the Display P3 color space on Android Q or later when the
 * display supports P3.
 */
package com.evmerel.theme.staticwallpaper.local;

import android.graphics.ColorSpace;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

public class P3BitmapApplier implements Runnable {
    public final InnerWallpaperLoader loader;

    public P3BitmapApplier(InnerWallpaperLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        /* 如果支持P3 并且是内置壁纸，设置P3格式 */
        if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
            loader.bitmaps[0].setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
            ThemeLog.d(FoldWallpaperPreviewFragment.TAG, "Support P3 Mode && inner wallpaper, set to P3 mode");
        }
        loader.fragment.previewItem.setImageBitmap(loader.bitmaps[0]);
    }
}
