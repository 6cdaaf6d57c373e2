package com.evmerel.theme.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the inner live wallpaper preview's operator area (name and description) above the host's
 * shared operator area: on each layout its bottom margin becomes that area's height plus
 * marginSize.
 */
public final class PreviewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InnerLiveWallpaperPreviewFragment fragment;
    public final int type;

    public PreviewGlobalLayoutListener(InnerLiveWallpaperPreviewFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.operatorArea == null || fragment.operatorAreaView == null
                || !(fragment.operatorArea.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.operatorArea.getLayoutParams();
        int bottom = fragment.operatorAreaView.getHeight() + fragment.marginSize;
        // Only a changed margin requests a new layout, so the listener does not loop.
        if (params.bottomMargin != bottom) {
            params.bottomMargin = bottom;
            fragment.operatorArea.setLayoutParams(params);
        }
    }
}
