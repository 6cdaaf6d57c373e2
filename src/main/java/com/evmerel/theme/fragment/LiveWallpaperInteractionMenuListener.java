/*
 * Handles toolbar menu clicks in the interactive live wallpaper preview: item id 101 hides the
 * one-shot fragment through the activity callback, but only once loading has been hidden.
 */
package com.evmerel.theme.fragment;

import android.view.MenuItem;

public final class LiveWallpaperInteractionMenuListener implements androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public LiveWallpaperInteractionMenuListener(LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment) {
        this.fragment = liveWallpaperInteractionPreviewFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 101) {
            LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment = this.fragment;
            if (liveWallpaperInteractionPreviewFragment.loadingHidden) {
                liveWallpaperInteractionPreviewFragment.activityCallback.hideOneShotFragment();
            }
        }
        // Always returns false, including for item 101, so the click is reported as not consumed.
        return false;
    }
}
