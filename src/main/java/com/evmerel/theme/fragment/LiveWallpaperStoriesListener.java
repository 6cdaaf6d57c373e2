/*
 * Reacts to the story progress view of the interactive live wallpaper preview and keeps the
 * fragment's cycle count and flag bits in step. onComplete counts finished cycles: it either stops
 * the bar animation or restarts the stories behind a dark-in fade. onNext publishes the new index
 * to the progress state unless a restart is pending. onStoryStart clears flag bit 16, and onPrev
 * does nothing.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.bar.OneShotStoriesProgressView.StoriesListener;

import com.evmerel.theme.utils.ThemeLog;

public final class LiveWallpaperStoriesListener implements StoriesListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public LiveWallpaperStoriesListener(LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment) {
        this.fragment = liveWallpaperInteractionPreviewFragment;
    }

    public final void onComplete() {
        LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment = this.fragment;
        ThemeLog.i(liveWallpaperInteractionPreviewFragment.logTag, "mStoriesProgressView onComplete");
        int count = liveWallpaperInteractionPreviewFragment.lastStoryIndex + 1;
        liveWallpaperInteractionPreviewFragment.lastStoryIndex = count;
        // Once the incremented count reaches 5, for example going from 4 to 5, the bar animation
        // is cleared; lower counts start another cycle.
        if (count >= 5) {
            liveWallpaperInteractionPreviewFragment.storiesProgressView.clearBarAnimation();
        } else {
            // 256 marks that the stories are restarting a new cycle
            liveWallpaperInteractionPreviewFragment.pendingStoryIndex |= 256;
            liveWallpaperInteractionPreviewFragment.storiesProgressView.reset();
            liveWallpaperInteractionPreviewFragment.imageLayer.darkIn(new LiveWallpaperDarkInAnimationListener(liveWallpaperInteractionPreviewFragment));
        }
    }

    public final void onNext(int index) {
        LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment = this.fragment;
        // While bit 256 is set, index changes are ignored, so indices reported during a restart
        // are not published.
        if ((liveWallpaperInteractionPreviewFragment.pendingStoryIndex & 256) == 256) {
            ThemeLog.i(liveWallpaperInteractionPreviewFragment.logTag, "when next, cur is circle");
            return;
        }
        // -17 clears only the bit worth 16, for example turning flags 0x111 into 0x101.
        liveWallpaperInteractionPreviewFragment.pendingStoryIndex &= -17;
        liveWallpaperInteractionPreviewFragment.progressStateData.setValue(Integer.valueOf(index));
        ThemeLog.i(liveWallpaperInteractionPreviewFragment.logTag, "mStoriesProgressView onNext, index is " + index);
    }

    public final void onPrev(int index) {
    }

    public final void onStoryStart() {
        LiveWallpaperInteractionPreviewFragment liveWallpaperInteractionPreviewFragment = this.fragment;
        liveWallpaperInteractionPreviewFragment.pendingStoryIndex &= -17;
        ThemeLog.i(liveWallpaperInteractionPreviewFragment.logTag, "mStoriesProgressView onStoryStart");
    }
}
