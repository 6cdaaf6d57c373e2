/*
 * When the toolbar height changes, pads the scroll view's top by that height, keeps its
 * fast-scroll thumb in step and shifts the scroll position by the same amount.
 */
package com.torviria.widget.about;

import com.torviria.widget.toolbar.VToolbar;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastNestedScrollView;

public final class ToolbarHeightCallback extends VToolbar.TitleCallBack {
    public final VAboutView aboutView;

    public ToolbarHeightCallback(VAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public void callbackVToolbarHeightChange(int oldHeight, int height) {
        VViewUtils.setClipChildrenClipToPadding(aboutView.scrollView, false);
        // A hidden toolbar gives zero padding; a visible one of height 120 gives paddingTop 120, a
        // fast-scroll topPadding of 120 and scrollBy(0, -120).
        int paddingTop = VViewUtils.isVisibility(aboutView.toolbar) ? height : 0;
        VViewUtils.setPaddingRelative(aboutView.scrollView, aboutView.scrollView.getPaddingStart(), paddingTop, aboutView.scrollView.getPaddingEnd(), aboutView.scrollView.getPaddingBottom());
        VFastNestedScrollView scrollView = (VFastNestedScrollView) aboutView.scrollView;
        if (scrollView.fastScroll != null) {
            scrollView.fastScroll.topPadding = paddingTop;
            scrollView.fastScroll.overscrollOffset = 0;
        }
        aboutView.scrollView.scrollBy(0, -paddingTop);
    }
}
