// Stands in for the UI library's VFastListView (vendor code that no registry serves).
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VFastListView extends ListView {
    /** The fast scroll bar attached to this list, or null. */
    public app.scrollbar.FastScrollController scrollBarController;
    /** Dragging maps the track to the first visible positions only, so the last page fills the list. */
    public boolean useNewCalculationAlgo;
    /** The selection a drag made last, so that the same one is not set again. */
    public int lastSelection = -1;

    public VFastListView(Context context) {
        super(context);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the fast scroll bar on first use and turns it on or off. */
    public void setScrollBarEnabled(boolean enabled) {
        if (scrollBarController == null) {
            app.scrollbar.ScrollbarAttacher attacher = new app.scrollbar.ScrollbarAttacher(this);
            attacher.resetInsets();
            scrollBarController = attacher.createScrollbar();
        }
        scrollBarController.setEnabled(enabled);
    }

    public void setScrollBarColor(int color) {
        if (scrollBarController != null) {
            scrollBarController.setColor(color);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollBarController != null) {
            scrollBarController.updateThumb();
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return (scrollBarController != null && scrollBarController.onTouchEvent(ev)) || super.onTouchEvent(ev);
    }

    public void setUseNewCalculationAlgo(boolean useNewCalculationAlgo) {
        this.useNewCalculationAlgo = useNewCalculationAlgo;
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    /** Shows the fast scroll bar's thumb, or hides it. */
    public void setScrollBarShow(boolean show) {
        if (scrollBarController == null) {
            return;
        }
        if (show) {
            scrollBarController.show();
        } else {
            scrollBarController.hideThumb();
        }
    }
}
