/*
 * Watches the immersion preview ViewPager2 for ImmersionResPreviewActivity. Scroll-state changes
 * keep the activity's isDragging flag current, page scrolls use that flag to show a swipe hint at
 * either end, and page selection starts loading the next page ahead of time. The callbacks share
 * state only through the activity's fields, so onPageScrolled depends on onPageScrollStateChanged
 * having set isDragging.
 */
package com.evmerel.theme;

import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * OnPageChangeCallback for immersion preview ViewPager2.
 */
public final class ImmersionPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ImmersionResPreviewActivity activity;

    public ImmersionPageChangeCallback(ImmersionResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        activity.isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        final ImmersionResPreviewActivity act = activity;
        boolean isNextToEnd = position == act.mResThemeItemList.size() - 1;
        boolean isPrevToBeginning = position == 0;
        // An offset of 0 while dragging on the last page means the user pulls past the end; the
        // end hint (true) appears only when no more data can arrive, because none is left or the
        // network is down, and only with more than one item.
        if (isNextToEnd && act.isDragging && positionOffsetPixels == 0
                && (!act.hasMoreData() || NetworkUtilities.isNetworkDisConnect())) {
            if (act.mResThemeItemList != null && act.mResThemeItemList.size() > 1) {
                ImmersionResPreviewActivity.showSwipeHint(act, true);
            }
        } else if (isPrevToBeginning && act.isDragging && positionOffsetPixels == 0) {
            if (act.mResThemeItemList != null && act.mResThemeItemList.size() > 1) {
                ImmersionResPreviewActivity.showSwipeHint(act, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        int firstPre = ImmersionResPreviewActivity.defaultMode;
        final ImmersionResPreviewActivity act = activity;
        // Prefetch fires when the third-from-last item is selected, e.g. position 17 of 20 items,
        // and only if more data exists and the theme item needs sliding.
        if (act.hasMoreData() && position == act.mResThemeItemList.size() - 3) {
            boolean isNeedSlide = ThemeUtils.isImmersionPreviewNeedSlide(act.mThemeItem);
            if (isNeedSlide) {
                act.loadNextPageData();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onPageSelected position : ").append(position).append("  size = ");
        androidx.profileinstaller.c_2.w(act.mResThemeItemList, sb, "ImmersionResPreviewActivity");
    }
}
