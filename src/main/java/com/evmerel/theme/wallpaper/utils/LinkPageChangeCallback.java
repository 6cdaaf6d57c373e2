/*
 * Keeps two follower pagers in step with a lead pager: while pagerOne scrolls, pagerTwo and
 * pagerThree scroll by the same share of their own content widths, and once scrolling stops both
 * jump to the last selected page.
 */
package com.evmerel.theme.wallpaper.utils;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.widget.WallpaperViewpager;

public class LinkPageChangeCallback implements ViewPager.OnPageChangeListener {

    public WallpaperViewpager pagerOne ;
    public WallpaperViewpager pagerTwo;
    public WallpaperViewpager pagerThree;
    public int currentPage;

    public LinkPageChangeCallback(WallpaperViewpager pageOne, WallpaperViewpager pageTwo, WallpaperViewpager pageThree) {
        this.pagerOne = pageOne;
        this.pagerTwo = pageTwo;
        this.pagerThree = pageThree;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            pagerTwo.setCurrentItem(currentPage);
            pagerThree.setCurrentItem(currentPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int oneWidthPadding = pagerOne.getWidth() - pagerOne.getPaddingStart() - pagerOne.getPaddingEnd();
        int twoWidthPadding = pagerTwo.getWidth() - pagerTwo.getPaddingStart() - pagerTwo.getPaddingEnd();
        int threeWidthPadding = pagerThree.getWidth() - pagerThree.getPaddingStart() - pagerThree.getPaddingEnd();
        // Content widths exclude padding; a zero lead width, as before layout, would divide by
        // zero, so syncing is skipped.
        if(oneWidthPadding == 0) { return; }

        int distance = position * oneWidthPadding + positionOffsetPixels;
        // Scales the lead's scroll distance per follower: lead 1000 and follower 500 at position 2
        // with 300 px offset give 2300, then 1150.
        int offSetTwo = distance * twoWidthPadding / oneWidthPadding;
        int offSetThree = distance * threeWidthPadding / oneWidthPadding;
        // Transformer and padding updates run only when the follower actually moves, and padding
        // only for pagerTwo.
        if(pagerTwo.getScrollX() != offSetTwo) {
            if(pagerTwo.hasPagerTransformer()) {
                pagerTwo.performPageTransformer();
            }

            if(pagerTwo.isUpDatePadding()) {
                pagerTwo.updateViewPagerPadding(position, positionOffset);
            }

            pagerTwo.scrollTo(offSetTwo, 0);
        }

        if(pagerThree.getScrollX() != offSetThree ) {
            if(pagerThree.hasPagerTransformer()) {
                pagerThree.performPageTransformer();
            }

            pagerThree.scrollTo(offSetThree, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Read by the idle handler; stays 0 until a page is selected.
        currentPage = position;
    }
}
