/*
 * Animation listener that acts only when the animation ends. It makes the live-wallpaper preview
 * fragment's loadingView visible and sets loadingHidden to true; start and repeat events are
 * ignored.
 */
package com.evmerel.theme.fragment;

import android.view.animation.Animation;

public final class WallpaperAnimationEndListener implements Animation.AnimationListener {
    public final BaseLiveWallpaperPreviewFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    public WallpaperAnimationEndListener(BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment) {
        this.fragment = baseLiveWallpaperPreviewFragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.fragment.loadingView.setVisibility(0);
        // The flag is set after the visibility change, whatever its earlier value was.
        this.fragment.loadingHidden = true;
    }
}
