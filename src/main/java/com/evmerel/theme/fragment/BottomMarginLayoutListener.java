/*
 * Runs on each global layout pass of a view tree. The type code given at construction picks what
 * it does: refresh the bottom line of a resource list, or raise a preview fragment's operator area
 * by the height of the view below it. Type 0 casts the fragment to CuteResListFragment, type 1 to
 * InnerLiveWallpaperPreviewFragment, and any other value to VideoPreviewFragment, so the code and
 * the fragment passed together must match or the cast throws. The two preview branches use the
 * same margin rule and differ only in the fields they read and their log tag.
 */
package com.evmerel.theme.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.utils.ThemeLog;

public final class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Chooses the branch in onGlobalLayout and stays fixed for the listener's life.
     */
    public final int type;
    public final Fragment fragment;

    public BottomMarginLayoutListener(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int i = this.type;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                CuteResListFragment.refreshBottomLineState((CuteResListFragment) fragment);
                return;
            case 1:
                InnerLiveWallpaperPreviewFragment previewFragment = (InnerLiveWallpaperPreviewFragment) fragment;
                try {
                    // Keep the operator area above the bottom view
                    if (previewFragment.operatorAreaView != null && previewFragment.operatorArea != null) {
                        // The target margin is the bottom view's height plus its own bottom margin
                        // plus the fragment's extra spacing, so 120 + 16 + 8 gives 136 px. The
                        // cast expects operatorAreaView to have margin layout params; if it does
                        // not, the exception is caught and logged below.
                        int height2 = previewFragment.operatorAreaView.getHeight() + ((ViewGroup.MarginLayoutParams) previewFragment.operatorAreaView.getLayoutParams()).bottomMargin + previewFragment.marginSize;
                        ViewGroup.LayoutParams layoutParams2 = previewFragment.operatorArea.getLayoutParams();
                        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams2;
                            // Writing only on a change matters because setLayoutParams requests
                            // another layout, which fires this listener again; the comparison ends
                            // that cycle once the margin has settled.
                            if (margin.bottomMargin != height2) {
                                margin.bottomMargin = height2;
                                previewFragment.operatorArea.setLayoutParams(margin);
                            }
                        }
                    }
                    return;
                } catch (Exception e2) {
                    ThemeLog.e("InnerLiveWallpaperPreviewFragment", "onGlobalLayout: ", e2);
                    return;
                }
            // Every type other than 0 and 1 ends up here and uses the same margin rule with the
            // fragment's marginPx.
            default:
                VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) fragment;
                try {
                    if (videoPreviewFragment.operatorAreaView != null && videoPreviewFragment.operatorArea != null) {
                        int height = videoPreviewFragment.operatorAreaView.getHeight() + ((ViewGroup.MarginLayoutParams) videoPreviewFragment.operatorAreaView.getLayoutParams()).bottomMargin + videoPreviewFragment.marginPx;
                        ViewGroup.LayoutParams layoutParams = videoPreviewFragment.operatorArea.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                            if (margin.bottomMargin != height) {
                                margin.bottomMargin = height;
                                videoPreviewFragment.operatorArea.setLayoutParams(margin);
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    ThemeLog.e("VideoPreviewFragment", "onGlobalLayout: ", e);
                    return;
                }
        }
    }
}
