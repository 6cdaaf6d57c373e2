/*
 * Builds the child views that a ViewSwitcher swaps between for the live wallpaper preview layer,
 * each one an image view made with the layer's context.
 */
package com.evmerel.theme;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public final class LiveWallpaperViewFactory implements ViewSwitcher.ViewFactory {

    public final LiveWallpaperPreviewLayer layer;

    public LiveWallpaperViewFactory(LiveWallpaperPreviewLayer liveWallpaperPreviewLayer) {
        this.layer = liveWallpaperPreviewLayer;
    }

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        int i = LiveWallpaperPreviewLayer.DEFAULT_MODE;
        LiveWallpaperPreviewLayer liveWallpaperPreviewLayer = this.layer;
        liveWallpaperPreviewLayer.getClass();
        ImageView imageView = new ImageView(liveWallpaperPreviewLayer.context);
        // -1 is MATCH_PARENT for both sides, so each image fills the switcher. CENTER_CROP then
        // scales the image to cover that area while keeping its aspect ratio, cropping what
        // overflows.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
