/*
 * Grid layout manager with a fixed span count that reports it cannot scroll vertically.
 */
package app.mine.local;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class BelowVipGridLayoutManager extends GridLayoutManager {
    public BelowVipGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling its rows vertically on its own.
        return false;
    }
}
