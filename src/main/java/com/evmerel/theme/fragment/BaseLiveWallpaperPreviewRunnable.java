/*
 * Runs one of three deferred steps of a live wallpaper preview on the fragment held by the
 * listener, picking the step by the mode given at construction. Mode 0 handles the engine becoming
 * visible and schedules another instance of this class for later on the loading view. Mode 1
 * handles engine attach: it hides the loading view, lets the subclass react, then makes the
 * wallpaper connection visible. Any other mode hides the loading indicator.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.WallpaperConnection;
import com.evmerel.theme.utils.ThemeLog;

public final class BaseLiveWallpaperPreviewRunnable implements Runnable {
    public final LiveWallpaperEngineListener host;

    public final int mode;

    public BaseLiveWallpaperPreviewRunnable(LiveWallpaperEngineListener liveWallpaperEngineListener, int mode) {
        this.mode = mode;
        this.host = liveWallpaperEngineListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment = this.host.fragment;
                ThemeLog.i(baseLiveWallpaperPreviewFragment.TAG, "engineShown");
                baseLiveWallpaperPreviewFragment.engineHasShown();
                View view = baseLiveWallpaperPreviewFragment.loadingView;
                // The new instance uses mode 2, which falls to the default branch, so loading is
                // hidden 1000 ms after the engine has shown.
                view.postDelayed(new BaseLiveWallpaperPreviewRunnable(this.host, 2), 1000L);
                break;
            case 1:
                BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment2 = this.host.fragment;
                ThemeLog.i(baseLiveWallpaperPreviewFragment2.TAG, "handleAttachEngine");
                View view2 = baseLiveWallpaperPreviewFragment2.loadingView;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                baseLiveWallpaperPreviewFragment2.childHandleAttachEngine();
                WallpaperConnection wallpaperConnection = baseLiveWallpaperPreviewFragment2.wallpaperConnection;
                if (wallpaperConnection != null) {
                    wallpaperConnection.setVisibility();
                    break;
                }
                break;
            default:
                this.host.fragment.hideLoading();
                break;
        }
    }
}
