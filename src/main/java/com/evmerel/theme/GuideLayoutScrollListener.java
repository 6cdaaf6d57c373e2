/*
 * Reacts to the resource details guide layout for an immersive preview. The tip-gone event is
 * ignored. An upward scroll is reported only when the preview's theme item is non-null and of
 * category 2, passing its res id, its category and 1.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.widget.ResourceDetailsGuideLayout;

public final class GuideLayoutScrollListener implements ResourceDetailsGuideLayout.onTipGoneListener {
    public final ImmersionResBasePreview preview;

    public GuideLayoutScrollListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onTipGone() {
    }

    @Override
    public void onScrollUp() {
        ImmersionResBasePreview immersionResBasePreview = preview;
        if (immersionResBasePreview.themeItem != null && immersionResBasePreview.themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperScrollUp(preview.themeItem.getResId(), preview.themeItem.getCategory(), 1);
        }
    }
}
