/*
 * Lets the preview list scroll under a blurred toolbar: when blur is enabled and both views exist,
 * it pads the list top by the toolbar's measured height and stops clipping children to the
 * padding.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.CommonUtils2;

public final class CuteThemePreviewBlurRunnable implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public CuteThemePreviewBlurRunnable(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.toolbar != null && fragment.recyclerView != null && CommonUtils2.getInstance().isEnableBlur(fragment.getContext())) {
            int maisonBlurHeightOffset = fragment.toolbar.getVToolbarMeasureHeight();
            fragment.recyclerView.setClipToPadding(false);
            fragment.recyclerView.setPadding(fragment.recyclerView.getPaddingStart(), maisonBlurHeightOffset, fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
            // With a toolbar 150 px high, the top padding becomes 150 and the list scrolls by
            // -150, back toward its start.
            fragment.recyclerView.scrollBy(0, -maisonBlurHeightOffset);
        }
    }
}
