/*
 * Runs a deferred start or reset step for the interactive live wallpaper preview, chosen by the
 * mode given at construction. Mode 0 clears the lowest flag bit and resets the progress state to
 * 0. It then starts the story progress bars, fades the start layer out while fading the progress
 * view in, and finally observes the progress state under the view lifecycle owner. Any other mode
 * only makes the start layer visible again.
 */
package com.evmerel.theme.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.livewallpaper.preview.ShowOnStartAnimListener;
import com.evmerel.theme.LiveDataDispatchObserver;
import com.evmerel.theme.bar.OneShotStoriesProgressView;
import com.evmerel.theme.cuteui.R;

public final class LiveWallpaperStartRunnable implements Runnable {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public final int mode;

    public LiveWallpaperStartRunnable(LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment, int mode) {
        this.mode = mode;
        this.fragment = liveWallpaperInteractionPreviewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment = this.fragment;
                // clear the lowest state flag before the stories start
                int flags = liveWallpaperInteractionPreviewFragment.pendingStoryIndex;
                // -2 has every bit set except bit 0, so flags 0x111 become 0x110; the other bits,
                // such as 256 used by the stories listener, are kept.
                liveWallpaperInteractionPreviewFragment.pendingStoryIndex = flags & (-2);
                liveWallpaperInteractionPreviewFragment.progressStateData.setValue(0);
                liveWallpaperInteractionPreviewFragment.storiesProgressView.startStories();
                RelativeLayout relativeLayout = liveWallpaperInteractionPreviewFragment.startLayer;
                Animation animationLoadAnimation = AnimationUtils.loadAnimation(liveWallpaperInteractionPreviewFragment.activity, R.anim.live_layer_dark_alpha_out);
                animationLoadAnimation.setAnimationListener(new VisibilityAnimationListener(relativeLayout));
                relativeLayout.startAnimation(animationLoadAnimation);
                OneShotStoriesProgressView oneShotStoriesProgressView = liveWallpaperInteractionPreviewFragment.storiesProgressView;
                Animation animationLoadAnimation2 = AnimationUtils.loadAnimation(liveWallpaperInteractionPreviewFragment.activity, R.anim.live_layer_dark_alpha_in);
                animationLoadAnimation2.setAnimationListener(new ShowOnStartAnimListener(null, oneShotStoriesProgressView));
                oneShotStoriesProgressView.startAnimation(animationLoadAnimation2);
                // The observer is added after setValue(0), and LiveData gives a newly added
                // observer the current value once its owner is at least started, so it first
                // receives 0.
                liveWallpaperInteractionPreviewFragment.progressStateData.observe(liveWallpaperInteractionPreviewFragment.getViewLifecycleOwner(), new LiveDataDispatchObserver(3, liveWallpaperInteractionPreviewFragment));
                break;
            default:
                this.fragment.startLayer.setVisibility(0);
                break;
        }
    }
}
