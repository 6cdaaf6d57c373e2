/*
 * Links two WallpaperViewpager instances to a source classic ViewPager. Each scroll callback maps
 * the source's absolute scroll position onto each linked pager's content width and moves it there
 * with scrollTo. When the source goes idle, both are set to the page last reported by
 * onPageSelected.
 */
package com.evmerel.theme.staticwallpaper.utils;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.widget.WallpaperViewpager;

public class LinkPageChangeCallback implements ViewPager.OnPageChangeListener {
    public WallpaperViewpager sourcePager;
    public WallpaperViewpager linkedPagerOne;
    public WallpaperViewpager linkedPagerTwo;
    public int currentPosition;

    public LinkPageChangeCallback(WallpaperViewpager sourcePager, WallpaperViewpager linkedPagerOne, WallpaperViewpager linkedPagerTwo) {
        this.sourcePager = sourcePager;
        this.linkedPagerOne = linkedPagerOne;
        this.linkedPagerTwo = linkedPagerTwo;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once scrolling stops, both linked pagers are aligned to a whole page.
            this.linkedPagerOne.setCurrentItem(this.currentPosition);
            this.linkedPagerTwo.setCurrentItem(this.currentPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Content width leaves out start and end padding, so pagers with different paddings stay
        // proportional.
        int sourceSize = (this.sourcePager.getWidth() - this.sourcePager.getPaddingStart()) - this.sourcePager.getPaddingEnd();
        int leftSize = (this.linkedPagerOne.getWidth() - this.linkedPagerOne.getPaddingStart()) - this.linkedPagerOne.getPaddingEnd();
        int rightSize = (this.linkedPagerTwo.getWidth() - this.linkedPagerTwo.getPaddingStart()) - this.linkedPagerTwo.getPaddingEnd();
        // A zero source width would divide by zero, so nothing moves until the source has been
        // laid out.
        if (sourceSize != 0) {
            // Example: sourceSize 1000, position 2 and offset 250 give 2250; with leftSize 500,
            // toX is 2250 * 500 / 1000 = 1125. Multiplying before dividing keeps precision in the
            // integer math.
            int toX = ((sourceSize * position) + positionOffsetPixels) * leftSize / sourceSize;
            int rightX = ((sourceSize * position) + positionOffsetPixels) * rightSize / sourceSize;
            // Transformer and padding work runs only when the scroll position actually changes.
            if (this.linkedPagerOne.getScrollX() != toX) {
                if (this.linkedPagerOne.hasPagerTransformer()) {
                    this.linkedPagerOne.performPageTransformer();
                }
                // Only the first linked pager gets its padding updated during the scroll.
                if (this.linkedPagerOne.isUpDatePadding()) {
                    this.linkedPagerOne.updateViewPagerPadding(position, positionOffset);
                }
                this.linkedPagerOne.scrollTo(toX, 0);
            }
            if (this.linkedPagerTwo.getScrollX() != rightX) {
                if (this.linkedPagerTwo.hasPagerTransformer()) {
                    this.linkedPagerTwo.performPageTransformer();
                }
                this.linkedPagerTwo.scrollTo(rightX, 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
    }
}
