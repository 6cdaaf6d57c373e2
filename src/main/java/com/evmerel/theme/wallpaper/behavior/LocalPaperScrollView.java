/*
 * Reports to a ScrollToTopListener on every scroll change whether the view is at its very top,
 * which the fragment uses to show or hide its title divider.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LocalPaperScrollView extends ScrollView {

    public ScrollToTopListener listener;
    
    
    public LocalPaperScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocalPaperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final ScrollToTopListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            // Reads getScrollY instead of t; an offset of 0 reports true and any other offset
            // reports false, on every change and not only on transitions.
            if (getScrollY() == 0) {
                listener.onScrollToTop(true);
            } else {
                listener.onScrollToTop(false);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
