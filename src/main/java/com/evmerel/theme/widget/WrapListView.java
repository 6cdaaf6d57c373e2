/*
 * Replaces the parent's height spec with an AT_MOST spec, so ListView measures its rows and takes
 * their total height. The width spec passes through unchanged.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度按 Integer#MAX_VALUE / 4 的 AT_MOST 规格测量，因此 ListView 最终高度为元素高度和，
 * 最大不超过 Integer#MAX_VALUE / 4
 */
public class WrapListView extends ListView {

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in MeasureSpec's 30 size bits; a larger
        // value would spill into the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
