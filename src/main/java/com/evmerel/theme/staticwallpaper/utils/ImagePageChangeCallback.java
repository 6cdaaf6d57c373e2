/*
 * Keeps two ViewPager2s in step with a source ViewPager2 by fake-dragging them as the source
 * scrolls. Every onPageScrolled takes the difference between the previous and current pixel offset
 * of the source. It scales that difference by scaleRatio, the left child width over the source
 * child width, and applies the same scaled amount to both the left and the right pager.
 * dragOffset, fakeDragDelta and selectedPage hold state between callbacks, and reaching idle ends
 * the fake drags.
 */
package com.evmerel.theme.staticwallpaper.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ImagePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public ViewPager2 sourcePager;
    public ViewPager2 leftPager;
    public ViewPager2 rightPager;
    public int pageWidth = 0;
    public int scrollState = ViewPager2.SCROLL_STATE_IDLE;
    public int initialOffset = 0;
    public float scaleRatio = 0.0f;
    public int dragOffset = 0;
    public float fakeDragDelta = 0f;
    public int selectedPage = 0;

    public ImagePageChangeCallback(ViewPager2 sourcePager, ViewPager2 leftPager, ViewPager2 rightPager) {
        this.sourcePager = sourcePager;
        this.leftPager = leftPager;
        this.rightPager = rightPager;
    }

    private void startFakeDrag() {
        if (!this.leftPager.isFakeDragging()) {
            this.leftPager.beginFakeDrag();
        }
        if (!this.rightPager.isFakeDragging()) {
            this.rightPager.beginFakeDrag();
        }
    }

    private void stopFakeDrag() {
        if (this.leftPager.isFakeDragging()) {
            this.leftPager.endFakeDrag();
        }
        if (this.rightPager.isFakeDragging()) {
            this.rightPager.endFakeDrag();
        }
    }

    /**
     * Runs only until the ratio is nonzero. pageWidth comes from the source's first page child,
     * and a missing source child divides by 1 instead of 0. A missing left child gives a ratio of
     * 0, so the next call tries again.
     */
    private void computeScaleRatio() {
        if (this.scaleRatio == 0.0f) {
            RecyclerView leftChild = (RecyclerView) this.sourcePager.getChildAt(0);
            RecyclerView rightChild = (RecyclerView) this.leftPager.getChildAt(0);
            View sourceView = leftChild.getChildAt(0);
            float sourceWidth;
            if (sourceView != null) {
                sourceWidth = (float) sourceView.getWidth();
                this.pageWidth = (int) sourceWidth;
            } else {
                sourceWidth = 1.0f;
            }
            View leftView = rightChild.getChildAt(0);
            float leftWidth = leftView != null ? (float) leftView.getWidth() : 0.0f;
            this.scaleRatio = leftWidth / sourceWidth;
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        this.scrollState = state;
        // State 0 is ViewPager2.SCROLL_STATE_IDLE; ending the fake drags lets both linked pagers
        // settle on a page.
        if (state == 0) {
            stopFakeDrag();
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int offset = positionOffsetPixels;
        // Nothing is mirrored while the source pager is itself being fake-dragged.
        if (this.sourcePager.isFakeDragging()) {
            return;
        }
        computeScaleRatio();
        startFakeDrag();
        // A backward swipe starts from a full page: with selectedPage 3, position 2, pageWidth
        // 1080 and offset 600 the first delta is 1080 - 600 = 480.
        if (position < this.selectedPage && this.dragOffset == 0) {
            this.dragOffset = this.pageWidth;
        }
        // Landing on the next page resets the offset to 0, so after a forward (negative) delta it
        // is read as pageWidth to finish the last step.
        if (offset == 0 && this.dragOffset != 0 && this.fakeDragDelta < 0.0f) {
            offset = this.pageWidth;
        }
        // Example: offsets 300 then 700 from dragOffset 0 give deltas -300 and -400, and with
        // scaleRatio 0.5 each pager moves -150 then -200.
        this.fakeDragDelta = (float) (this.dragOffset - offset);
        this.leftPager.fakeDragBy(this.fakeDragDelta * this.scaleRatio);
        this.rightPager.fakeDragBy(this.fakeDragDelta * this.scaleRatio);
        // Reaching either page edge clears the tracking so the next swipe starts fresh.
        if (offset == this.pageWidth && this.dragOffset != 0) {
            this.dragOffset = 0;
            this.fakeDragDelta = 0.0f;
        } else if (offset == 0 && this.dragOffset != 0) {
            this.dragOffset = 0;
            this.fakeDragDelta = 0.0f;
        } else {
            this.dragOffset = offset;
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.selectedPage = position;
        computeScaleRatio();
    }
}
