/*
 * Runnable that switches a live-wallpaper preview fragment's loading indicator on or off when run.
 */
package com.evmerel.theme.fragment;

/**
 * loading
 * @see BaseLiveWallpaperPreviewFragment#hideLoading()
 * @see BaseLiveWallpaperPreviewFragment#showLoading()
 */
public final class LoadingStateRunnable implements Runnable{

    public final BaseLiveWallpaperPreviewFragment fragment;
    public final int action;

    public LoadingStateRunnable(BaseLiveWallpaperPreviewFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only action 0 hides loading; any other value, such as 1, shows it.
        switch (action){
            case 0:
                fragment.hideLoading();
                break;
            default:
                fragment.showLoading();
                break;
        }
    }
}
