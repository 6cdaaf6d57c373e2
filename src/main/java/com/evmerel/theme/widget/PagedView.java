package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.os.indicator.VivoAnimIndicator;

/**
 * Horizontal pager of full-width pages (the operation banners). It shows one page at a time, can
 * turn the pages by itself, wraps from the last page to the first when cycling is on, and keeps
 * its indicator on the current page.
 */
public class PagedView extends ViewGroup {
    private static final long AUTO_PLAY_INTERVAL = 3000L;
    private VivoAnimIndicator indicator;
    private boolean cycleScrollEnable;
    private int currentPage;
    private int autoPlayCount;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = Math.min(autoPlayCount, getChildCount());
            if (count > 1) {
                int next = currentPage + 1;
                if (next >= count) {
                    next = cycleScrollEnable ? 0 : currentPage;
                }
                snapToPage(next);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycleScrollEnable(boolean enable) {
        cycleScrollEnable = enable;
    }

    public void setIndicator(VivoAnimIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    /** Turns the pages every few seconds among the first pageCount; startPage -1 keeps the current page. */
    public void startAutoPlay(int startPage, int pageCount) {
        stopAutoPlay();
        autoPlayCount = pageCount;
        if (startPage >= 0) {
            snapToPage(startPage);
        }
        postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    public void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setLevel(getChildCount(), currentPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
        }
        scrollTo(currentPage * width, 0);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (currentPage >= getChildCount()) {
            currentPage = 0;
        }
        updateIndicator();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
