/*
 * Receives wallpaper connection events for a live-wallpaper preview fragment and moves each one
 * onto the activity's UI thread as a BaseLiveWallpaperPreviewRunnable. Code 0 is used for an
 * engine shown and code 1 for an engine attach.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.WallpaperConnectionListener;

public final class LiveWallpaperEngineListener implements WallpaperConnectionListener {
    public final BaseLiveWallpaperPreviewFragment fragment;

    public LiveWallpaperEngineListener(BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment) {
        this.fragment = baseLiveWallpaperPreviewFragment;
    }

    @Override // com.evmerel.theme.WallpaperConnectionListener
    public final void engineShown() {
        BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment = this.fragment;
        // An engine-shown event needs a connection with a non-null mEngine and an attached
        // activity; otherwise it is dropped.
        if (baseLiveWallpaperPreviewFragment.wallpaperConnection == null || baseLiveWallpaperPreviewFragment.wallpaperConnection.mEngine == null || baseLiveWallpaperPreviewFragment.getActivity() == null) {
            return;
        }
        baseLiveWallpaperPreviewFragment.getActivity().runOnUiThread(new BaseLiveWallpaperPreviewRunnable(this, 0));
    }

    @Override // com.evmerel.theme.WallpaperConnectionListener
    public final void handleAttachEngine() {
        BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment = this.fragment;
        // An attach needs only a connection and an activity; mEngine is not checked here.
        if (baseLiveWallpaperPreviewFragment.wallpaperConnection == null || baseLiveWallpaperPreviewFragment.getActivity() == null) {
            return;
        }
        baseLiveWallpaperPreviewFragment.getActivity().runOnUiThread(new BaseLiveWallpaperPreviewRunnable(this, 1));
    }
}
