/*
 * Tints a FilterImageView while it is touched: every action sets the theme filter color except UP
 * and CANCEL, which restore the normal color.
 */
package app.preview.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.widget.FilterImageView;

public final class FilterColorTouchListener implements View.OnTouchListener {
    public final FilterImageView filterView;

    public FilterColorTouchListener(FilterImageView filterView) {
        this.filterView = filterView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int actionCode = event.getAction();
        int normalColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
        // ACTION_OUTSIDE is not treated as an end here, so it sets the theme color.
        if (actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL) {
            normalColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
        }
        // A null view is tolerated; returning false leaves the event for the view's own handlers.
        if (filterView != null) {
            filterView.setColorFilter(normalColor);
        }
        return false;
    }
}
