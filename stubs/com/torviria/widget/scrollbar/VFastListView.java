// Stands in for the UI library's VFastListView (vendor code that no registry serves).
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VFastListView extends ListView {
    /** The fast scroll bar attached to this list, or null. */
    public app.scrollbar.ScrollBarController scrollBarController;

    public VFastListView(Context context) {
        super(context);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
}
