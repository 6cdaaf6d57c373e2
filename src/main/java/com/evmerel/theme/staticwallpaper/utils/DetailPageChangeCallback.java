/*
 * Mirrors the scrolling of a source ViewPager2 onto two other ViewPager2s by fake-dragging them.
 * Each onPageScrolled takes how far the source's pixel offset has moved since the last call. It
 * drags the left pager by that amount times scaleRatio and the right pager by the raw amount.
 * dragOffset and fakeDragDelta carry the previous offset and delta between callbacks, selectedPage
 * from onPageSelected marks a backward swipe, and reaching idle ends both fake drags.
 */
package com.evmerel.theme.staticwallpaper.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DetailPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public ViewPager2 sourcePager;
    public ViewPager2 leftPager;
    public ViewPager2 rightPager;
    public int pageWidth = 0;
    public int scrollState = ViewPager2.SCROLL_STATE_IDLE;
    public int initialOffset = 0;
    public float scaleRatio = 0.0f; // 左侧页面宽度与源页面宽度之比
    public int dragOffset = 0;
    public float fakeDragDelta = 0.0f; // 本次拖动距离
    public int selectedPage = 0; // 选中页面

    public DetailPageChangeCallback(ViewPager2 sourcePager, ViewPager2 leftPager, ViewPager2 rightPager) {
        this.leftPager = leftPager;
        this.sourcePager = sourcePager;
        this.rightPager = rightPager;
    }

    public final void startFakeDrag() {
        if (!leftPager.isFakeDragging()) {
            leftPager.beginFakeDrag();
        }

        if (!rightPager.isFakeDragging()) {
            rightPager.beginFakeDrag();
        }
    }

    public final void stopFakeDrag() {
        if (leftPager.isFakeDragging()) {
            leftPager.endFakeDrag();
        }

        if (rightPager.isFakeDragging()) {
            rightPager.endFakeDrag();
        }
    }

    /**
     * Runs only while the ratio is still 0, so if the left pager has no laid-out child yet the
     * next call tries again; a missing source child divides by 1 instead of 0.
     */
    public final void computeScaleRatio() {
        if (scaleRatio == 0f) {
            RecyclerView sourceRecyclerView = (RecyclerView) sourcePager.getChildAt(0);
            RecyclerView leftRecyclerView = (RecyclerView) leftPager.getChildAt(0);

            View sourceChildView = sourceRecyclerView.getChildAt(0);
            float sourceChildViewWidth = sourceChildView != null ? sourceChildView.getWidth() :1.0f;
            View leftChildView = leftRecyclerView.getChildAt(0);
            float leftChildViewWidth =  0.0f;
            if (leftChildView != null) {
                leftChildViewWidth =  leftChildView.getWidth();
                pageWidth = (int)sourceChildViewWidth;
            }

            scaleRatio = leftChildViewWidth / sourceChildViewWidth;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 写下页面的滑动状态
        super.onPageScrollStateChanged(state);
        scrollState = state;
        if (state ==  ViewPager2.SCROLL_STATE_IDLE) {
            // Ending the fake drags lets both mirrored pagers settle on a page once the source
            // stops.
            stopFakeDrag();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int offset = positionOffsetPixels;
        // No mirroring happens while the source pager is itself in a fake drag.
        if (sourcePager.isFakeDragging()) {
            return;
        }
        computeScaleRatio();
        startFakeDrag();
        // A swipe back from the selected page starts from a full page offset: with pageWidth 1000
        // and offset 800 the first delta is 1000 - 800 = 200.
        if (position < selectedPage) {
            if (dragOffset == 0) {
                dragOffset = pageWidth;
            }
        }

        // On landing on the next page the offset drops back to 0, so after a forward (negative)
        // delta 0 is read as pageWidth: dragOffset 700 then gives 700 - 1000 = -300 instead of
        // +700.
        if (offset == 0 && dragOffset != 0 && fakeDragDelta < 0) {
            offset = pageWidth;
        }
        fakeDragDelta = dragOffset - offset;
        leftPager.fakeDragBy(fakeDragDelta * scaleRatio);
        rightPager.fakeDragBy(fakeDragDelta);
        // Reaching either edge of a page resets the tracking so the next swipe starts from zero.
        if (offset == pageWidth && dragOffset != 0) {
            dragOffset = 0;
            fakeDragDelta = 0.0f;
        } else if (offset == 0 && dragOffset != 0) {
            dragOffset = 0;
            fakeDragDelta = 0.0f;
        } else {
            dragOffset = offset;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 记录选中的页面
        super.onPageSelected(position);
        selectedPage = position;
        computeScaleRatio();
    }
}
