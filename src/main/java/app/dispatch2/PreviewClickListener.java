/*
 * Handles taps on an immersion preview. A true flag forwards to resPreviewClick. A false flag
 * stops the carousel, pauses it for images, or follows video playback and records isFirstLoad,
 * then reports the click and shows the system UI. That UI step is skipped for interactive live
 * wallpapers.
 */
package app.dispatch2;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.PreviewClickListener2;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ResListUtils;

public final class PreviewClickListener implements PreviewClickListener2 {
    public final ImmersionResLitePreviewBase preview;

    public PreviewClickListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void previewClick(boolean b) {
        if (b) {
            preview.resPreviewClick();
        } else {
            // The carousel steps need both the progress view and the theme item; without them only
            // the report and system-UI steps run.
            if (preview.storiesProgressView != null && preview.themeItem != null) {
                preview.storiesProgressView.stopCarousel();
                ThemeItem themeItem = preview.themeItem;
                boolean isVideoRes = preview.isVideoPreview(preview.currentPreviewIndex, themeItem);
                if (!isVideoRes) {
                    // For an image, progress is paused on the current index and filled to max
                    // without firing callbacks.
                    preview.storiesProgressView.pause(preview.currentPreviewIndex);
                    preview.storiesProgressView.setMaxWithoutCallback(preview.currentPreviewIndex);
                } else if (preview.previewPager != null) {
                    Fragment item2 = preview.getChildFragmentManager().findFragmentById(2);
                    // A video fragment that is playing pauses the progress; any other fragment, or
                    // none, resumes it.
                    if (item2 instanceof ImmersionResPreviewVideoPaperItem && ((ImmersionResPreviewVideoPaperItem)item2).isPlaying()) {
                        preview.isFirstLoad = false;
                        preview.storiesProgressView.pause();
                    } else {
                        preview.isFirstLoad = true;
                        preview.storiesProgressView.resume();
                    }
                } else {
                    preview.isFirstLoad = true;
                    preview.storiesProgressView.resume();
                }
            }
            preview.reportPreviewClick(false);
            if (!preview.isInteractionLiveWallpaper()) {
                preview.showSystemUi();
            }
        }
    }

    @Override
    public void previewImgLoade(int i) {
        // previewImage is hidden only when index 0 loads, the item is not a video category, it has
        // no video thumbnail URL, and the view exists.
        if (!ResListUtils.isVideoRes(preview.themeItem.getCategory()) && TextUtils.isEmpty(preview.themeItem.getVideoThumbnailUrl()) && i == 0 && preview.previewImage != null) {
            preview.previewImage.setVisibility(View.GONE);
        }
    }
}
