/*
 * Handles taps and image-load events for an ImmersionResBasePreview. A tap with z true goes to
 * resPreviewClick; otherwise it stops the story carousel, pauses or resumes the progress bar
 * depending on whether the current page is a playing video, reports the enlarge click and restores
 * system UI. The load callback hides the back image once page 0 of a multi-page image preview
 * loads.
 */
package com.evmerel.theme;

import android.text.TextUtils;
import android.widget.ImageView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import androidx.fragment.app.Fragment;

public final class PreviewClickListener3 implements PreviewClickListener2 {
    public final ImmersionResBasePreview preview;

    public PreviewClickListener3(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void previewClick(boolean z) {
        ImmersionResBasePreview preview = this.preview;
        // Delegates entirely, skipping the reporting and system UI steps below.
        if (z) {
            preview.resPreviewClick();
            return;
        }
        StoriesProgressView storiesProgressView = preview.storiesProgressView;
        if (storiesProgressView != null && preview.themeItem != null) {
            storiesProgressView.stopCarousel();
            int i = preview.currentPosition;
            ThemeItem themeItem = preview.themeItem;
            // Image pages freeze progress at the current segment; video pages decide by the child
            // fragment's playing state.
            if (!preview.isVideoPreviewAt(i, themeItem)) {
                preview.storiesProgressView.pause(preview.currentPosition);
                preview.storiesProgressView.setMaxWithoutCallback(preview.currentPosition);
            } else if (preview.viewPager != null) {
                // A playing video item at fragment id 2 pauses progress with applying false;
                // otherwise progress resumes with applying true.
                Fragment fragment = preview.getChildFragmentManager().findFragmentById(2);
                if (fragment instanceof ImmersionResPreviewVideoPaperItem
                        && ((ImmersionResPreviewVideoPaperItem) fragment).isPlaying()) {
                    preview.applying = false;
                    preview.storiesProgressView.pause();
                } else {
                    preview.applying = true;
                    preview.storiesProgressView.resume();
                }
            } else {
                preview.applying = true;
                preview.storiesProgressView.resume();
            }
        }
        preview.reportEnlargeClick(false);
        if (!preview.isInteractionWallpaper()) {
            preview.showSystemUI();
        }
    }

    @Override
    public void previewImgLoade(int i) {
        ImmersionResBasePreview preview = this.preview;
        // Only for non-video resources without a video thumbnail, at position 0, when the
        // adapter's initial count is not 1.
        if (!ResListUtils.isVideoRes(preview.themeItem.getCategory()) && TextUtils.isEmpty(this.preview.themeItem.getVideoThumbnailUrl())) {
            if (!(preview.immersionAdapter.getInitCount() == 1) && i == 0) {
                ImageView imageView = this.preview.backImageView;
                if (imageView != null) {
                    imageView.setVisibility(8);
                }
            }
        }
    }
}
