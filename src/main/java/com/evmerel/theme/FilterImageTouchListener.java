/*
 * Gives a FilterImageView pressed feedback: the THEME filter colour is applied while a touch is in
 * progress, and the NORMAL colour is put back when the touch ends or is cancelled.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.widget.FilterImageView;

public class FilterImageTouchListener implements View.OnTouchListener {
    public final FilterImageView filterView;
    public FilterImageTouchListener(ResBasePreview resBasePreview, FilterImageView view) {
        this.filterView = view;
    }
    /**
     * Every action other than UP or CANCEL, including each MOVE, reapplies the THEME colour.
     * Returning false leaves the touch unconsumed, so the view's own click handling still runs. A
     * null filterView just skips the tint.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
        }
        if (filterView != null) {
            filterView.setColorFilter(color);
        }
        return false;
    }
}
