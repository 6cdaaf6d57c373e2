/*
 * Grid span rule in which the first item takes a full-width row of its own.
 */
package app.gallebex.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager manager;

    public GridSpanSizeLookup(GridLayoutManager layoutManager) {
        this.manager = layoutManager;
    }

    // The first item spans the whole row
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        // Span count is read from the manager at each call, so with 3 spans position 0 gets 3 and
        // every other position gets 1.
        return position == 0 ? this.manager.getSpanCount() : 1;
    }
}
