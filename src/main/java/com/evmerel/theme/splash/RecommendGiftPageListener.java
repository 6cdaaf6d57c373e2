package com.evmerel.theme.splash;

import androidx.viewpager.widget.ViewPager;

/**
 * Reports the exposure of the current gift each time the pager settles; scroll progress and page selection are
 * ignored.
 */
public final class RecommendGiftPageListener implements ViewPager.OnPageChangeListener {
    public final RecommendGiftFragment fragment;

    public RecommendGiftPageListener(RecommendGiftFragment recommendGiftFragment) {
        this.fragment = recommendGiftFragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        RecommendGiftFragment recommendGiftFragment = this.fragment;
        // State 0 is SCROLL_STATE_IDLE, reached after both drags and programmatic scrolls.
        if (state == 0) {
            recommendGiftFragment.reportGiftExpose();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
    }
}
