/*
 * Nested scroll view that forwards scroll changes to an optional listener and tracks whether
 * scrolling is still going on. A scroll change starts a check, unless one is already running, that
 * compares scrollY every 100 ms. The check clears the flag once two readings match.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private static final int SCROLL_CHECK_DELAY = 100;
    private CustomNestedScrollView.OnScrollChangeListener onScrollChangeListener;
    private boolean isScrolling = false;
    private Runnable scrollerTask;
    private int initialPosition;

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomNestedScrollView(Context context) {
        super(context, null);
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != onScrollChangeListener) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }

        // The polling runnable is created once and reused for every scroll.
        if (scrollerTask == null) {
            scrollerTask = new Runnable() {

                @Override
                public void run() {

                    int newPosition = getScrollY();
                    // For example, the first reading is 0 and the next is 250, so it reposts; when
                    // the next reading is 250 again, the flag is cleared.
                    if (initialPosition - newPosition == 0) { //has stopped
                        isScrolling = false;
                    } else { // has scrolled
                        initialPosition = getScrollY();
                        CustomNestedScrollView.this.postDelayed(this, SCROLL_CHECK_DELAY);
                    }
                }
            };
        }

        // Only the first change after a stop starts polling, so a single check chain runs at a
        // time; later changes just give that chain a new position to see.
        if (!isScrolling) {
            isScrolling = true;
            initialPosition = getScrollY();
            CustomNestedScrollView.this.postDelayed(scrollerTask, SCROLL_CHECK_DELAY);
        }
    }

    public void setOnScrollChangeListener(CustomNestedScrollView.OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

}
