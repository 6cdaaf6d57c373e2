/*
 * A ListView that blocks over-scrolling past its top and passes every other scroll request on to
 * ListView.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evmerel.theme.utils.ThemeLog;

/**
 * 推荐ListView
 */
public class RecommendListView extends ListView {

    public RecommendListView(Context context) {
        super(context);
    }

    public RecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean overScrollBy(int dx, int dy, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int deltaY = scrollY + dy;
        ThemeLog.e("overScrollBy1","deltaY=" +deltaY + " deltaY="+dy) ;
        // A target above the top returns true, reporting the scroll as clamped without moving, so
        // no pull-down bounce appears. For example, scrollY 0 and dy -30 give -30.
        if (deltaY < 0) {
            return true;
        }
        return super.overScrollBy(dx, dy, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollX, isTouchEvent);
    }
}
