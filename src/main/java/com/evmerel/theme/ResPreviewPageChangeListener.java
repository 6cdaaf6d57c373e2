/*
 * Tracks paging in the resource preview pager. Drag state is kept in pendingFlag, which
 * onPageScrolled needs before it shows the unavailable toast at either end. onPageSelected stores
 * the position, loads its data and asks for more recommendations as the end nears.
 */
package com.evmerel.theme;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.net.NetworkUtilities;

public final class ResPreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ResPreview preview;

    public ResPreviewPageChangeListener(ResPreview resPreview) {
        this.preview = resPreview;
    }

    @Override
    public final void onPageScrollStateChanged(int i5) {
        boolean z4;
        ResPreview resPreview = this.preview;
        // State 1 is ViewPager's dragging state, and any other state clears the flag.
        if (i5 == 1) {
            z4 = true;
        } else {
            z4 = false;
        }
        resPreview.pendingFlag = z4;
    }

    @Override
    public final void onPageScrolled(int i5, float f5, int i6) {
        boolean z4;
        boolean z5;
        ResPreview resPreview = this.preview;
        int size = resPreview.resThemeItems.size() - 1;
        if (i5 == size) {
            z4 = true;
        } else {
            z4 = false;
        }
        if (i5 == 0) {
            z5 = true;
        } else {
            z5 = false;
        }
        // At the last page with zero pixel offset, the toast needs one of two conditions: no more
        // recommend pages, or a disconnected network. At the first page only the drag and the skip
        // check matter.
        if (z4 && resPreview.pendingFlag && i6 == 0 && ((!resPreview.hasMoreRecommendPages() || NetworkUtilities.isNetworkDisConnect()) && !resPreview.shouldSkipRecommend())) {
            ResPreview.showResUnavailableToast(resPreview);
        } else if (z5 && resPreview.pendingFlag && i6 == 0 && !resPreview.shouldSkipRecommend()) {
            ResPreview.showResUnavailableToast(resPreview);
        }
    }

    @Override
    public final void onPageSelected(int i5) {
        ResPreview resPreview = this.preview;
        resPreview.currentPosition = i5;
        resPreview.getResCurrentDate(i5);
        // For example, with 10 items, selecting position 7 requests more recommendations.
        if (resPreview.hasMoreRecommendPages() && i5 == resPreview.resThemeItems.size() - 3 && !resPreview.shouldSkipRecommend()) {
            resPreview.requestRecommendDetails();
        }
    }
}
