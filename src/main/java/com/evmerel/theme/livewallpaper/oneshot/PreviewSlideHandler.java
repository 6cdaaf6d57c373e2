/*
 * Handles left and right slide gestures on a live wallpaper preview by reading and changing the
 * owning fragment's story index, status flags and views. A left slide calls accelerate on the
 * stories view unless the current story is the last one. A right slide resets the stories and
 * starts a dark-in animation unless the index is missing or on the first story. Both act only when
 * the fragment's status equals its initial value, and otherwise just log.
 */
package com.evmerel.theme.livewallpaper.oneshot;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.livewallpaper.preview.DarkInAnimListener;

public class PreviewSlideHandler implements LiveWallpaperPreviewLayer.SlideListener {

    public final LiveWallpaperInteractionPreviewFragment fragment;

    public PreviewSlideHandler(LiveWallpaperInteractionPreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }
    
    public void onLeftSlide() {
        // Cleared on every left slide, whether or not the slide is acted on.
        fragment.slideState = 0;
        // Refuses the slide on the last story: with storyCount 5 and index 4, 5 - 4 is 1, so it
        // only logs.
        if (fragment.mStoryIndex.getValue() != null && fragment.storyCount - fragment.mStoryIndex.getValue() != 1) {
            if (fragment.mStoryIndex.getValue() != null && fragment.mPreviewStatus == LiveWallpaperInteractionPreviewFragment.INITIAL_STATUS) {
                // mark the left-slide bit in the preview status
                fragment.mPreviewStatus |= 0x10;
                fragment.storiesView.accelerate(fragment.mStoryIndex.getValue());
            } else {
                ExposeLogUtils.appendIntInfo(new StringBuilder("NO Left! mPreviewStatus status : "), fragment.mPreviewStatus, fragment.logTag2);
            }
        } else {
            ThemeLog.info(fragment.logTag2, "NO Left!");
        }
    }

    public void onRightSlide() {
        fragment.slideState = 0;
        // A missing index or index 0 leaves no earlier story to go back to.
        if (fragment.mStoryIndex.getValue() == null || fragment.mStoryIndex.getValue() == 0) {
            ThemeLog.info(fragment.logTag2, "NO Right!");
        } else if (fragment.mStoryIndex.getValue() != null && fragment.mPreviewStatus == LiveWallpaperInteractionPreviewFragment.INITIAL_STATUS) {
            ThemeLog.info(fragment.logTag2, "onRightSlide");
            // mark the right-slide bit in the preview status
            fragment.mPreviewStatus |= 0x100;
            fragment.storiesView.reset();
            // The listener is built around the fragment so the animation callback can reach its
            // state.
            fragment.previewLayer.darkIn(new DarkInAnimListener(fragment));
        } else {
            ExposeLogUtils.appendIntInfo(new StringBuilder("NO Right! mPreviewStatus status : "), fragment.mPreviewStatus, fragment.logTag2);
        }
    }
}
