/*
 * Reacts to taps and image loads in the immersion preview pager. A tap with isPreviewClick true
 * goes to resPreviewClick. Any other tap stops the stories carousel, pauses or resumes the
 * progress bar depending on whether the current story is a playing video, then reports the click.
 */
package com.evmerel.theme.fragment;

import android.widget.ImageView;

import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

public final class ImmersionPreviewListener implements com.evmerel.theme.adapter.PreviewAdapterMarker {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionPreviewListener(CuteThemeImmersionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void previewClick(boolean isPreviewClick) {
        CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment = fragment;
        // Preview clicks return early and are not reported through reportPreviewModeClick.
        if (isPreviewClick) {
            cuteThemeImmersionPreviewFragment.resPreviewClick();
            return;
        }
        StoriesProgressView storiesProgressView = cuteThemeImmersionPreviewFragment.storiesProgress;
        // With no progress view or no theme item the progress is left alone, but the click is
        // still reported below.
        if (storiesProgressView != null && cuteThemeImmersionPreviewFragment.themeItem != null) {
            storiesProgressView.stopCarousel();
            ThemeItem themeItem = cuteThemeImmersionPreviewFragment.themeItem;
            // For an image story the progress pauses at currentStoryIndex and is pinned there
            // without firing callbacks.
            if (!cuteThemeImmersionPreviewFragment.isVideoPreviewAt(cuteThemeImmersionPreviewFragment.currentStoryIndex, themeItem)) {
                cuteThemeImmersionPreviewFragment.storiesProgress.pause(cuteThemeImmersionPreviewFragment.currentStoryIndex);
                cuteThemeImmersionPreviewFragment.storiesProgress.setMaxWithoutCallback(cuteThemeImmersionPreviewFragment.currentStoryIndex);
            } else if (cuteThemeImmersionPreviewFragment.resViewPager != null) {
                androidx.fragment.app.Fragment fragment = cuteThemeImmersionPreviewFragment.getChildFragmentManager().findFragmentById(2);
                // The progress resumes unless the child fragment with id 2 is a video page that is
                // playing. isInitialLoad records which way it went.
                if (!(fragment instanceof ImmersionResPreviewVideoPaperItem) || !((ImmersionResPreviewVideoPaperItem) fragment).isPlaying()) {
                    cuteThemeImmersionPreviewFragment.isInitialLoad = true;
                    cuteThemeImmersionPreviewFragment.storiesProgress.resume();
                } else {
                    cuteThemeImmersionPreviewFragment.isInitialLoad = false;
                    cuteThemeImmersionPreviewFragment.storiesProgress.pause();
                }
            } else {
                cuteThemeImmersionPreviewFragment.isInitialLoad = true;
                cuteThemeImmersionPreviewFragment.storiesProgress.resume();
            }
        }
        cuteThemeImmersionPreviewFragment.reportPreviewModeClick(false);
    }

    @Override
    public final void previewImgLoad(int i) {
        ImageView imageView;
        // Only index 0 hides the cached preview image; 8 is View.GONE.
        if (i == 0 && (imageView = fragment.cachedPreviewImage) != null) {
            imageView.setVisibility(8);
        }
    }
}
