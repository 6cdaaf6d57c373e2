/*
 * Runs through the preview view's post and shows the bitmap that InnerWallpaperLoader stored in
 * its shared array, unchanged.
 */
package com.evmerel.theme.staticwallpaper.local;

public class BitmapApplier implements Runnable {

    public final InnerWallpaperLoader loader;

    public BitmapApplier(InnerWallpaperLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.fragment.previewItem.setImageBitmap(loader.bitmaps[0]);
    }
}
