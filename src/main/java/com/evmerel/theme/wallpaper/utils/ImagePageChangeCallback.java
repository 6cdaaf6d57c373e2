/*
 * Receives ViewPager2 scroll, scroll-state and page-selection events; each override passes the
 * event to the base callback first, and the state handler acts only when the pager settles into
 * idle.
 */
package com.evmerel.theme.wallpaper.utils;

import androidx.viewpager2.widget.ViewPager2;

public class ImagePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            throw null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        throw null;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        throw null;
    }
}
