/*
 * Restores scrolling on the preview's activity once the live wallpaper tip disappears; scroll-up
 * events do nothing.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import com.evmerel.theme.widget.LiveWallpaperTipsLayout;

public class LiveWallpaperTipListener implements LiveWallpaperTipsLayout.onTipGoneListener {
    public final ResPreviewOnline online;

    public LiveWallpaperTipListener(ResPreviewOnline resPreviewOnline) {
        this.online = resPreviewOnline;
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onTipGone() {
        // Only a ResPreview activity gets scrolling back; a null activity or any other type is
        // left as it is.
        if (this.online.activity != null && (this.online.activity instanceof ResPreview)) {
            ((ResPreview) this.online.activity).setScrollable(true);
        }
    }
}
