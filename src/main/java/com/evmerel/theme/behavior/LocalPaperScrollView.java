/*
 * A ScrollView that tells one registered listener, on every scroll change, whether the content is
 * scrolled to the very top, so a host can toggle a divider.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LocalPaperScrollView extends ScrollView {

    public interface ScrollToTopListener {
        void onScrollToTop(boolean isTop);
    }

    public ScrollToTopListener listener;

    public LocalPaperScrollView(Context context) {
        super(context);
    }

    public LocalPaperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalPaperScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocalPaperScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            if (getScrollY() == 0) {
                listener.onScrollToTop(true);
            } else {
                listener.onScrollToTop(false);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the callbacks.
     */
    public void setListener(ScrollToTopListener listener) {
        this.listener = listener;
    }
}
