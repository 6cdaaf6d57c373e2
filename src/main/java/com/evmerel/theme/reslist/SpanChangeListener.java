/*
 * Forwards span count changes from the recycler widget to the grid layout manager, so the grid's
 * column count follows the widget.
 */
package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanChangeListener implements com.torviria.widget.recyclerview.SpanChangeListener {
    public final GridLayoutManager layoutManager;

    public SpanChangeListener(GridLayoutManager gridLayoutManager) {
        this.layoutManager = gridLayoutManager;
    }

    @Override // com.torviria.widget.recyclerview.SpanChangeListener
    public void onSpanChange(int spanCount) {
        // The new count is applied as given, without checks.
        this.layoutManager.setSpanCount(spanCount);
    }
}
