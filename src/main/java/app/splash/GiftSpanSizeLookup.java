/*
 * Span lookup for UserGiftAdapter's grid: view types of 1000000 or more take a full row, and the
 * others take a third of it.
 */
package app.splash;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GiftSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final UserGiftAdapter adapter;
    public final GridLayoutManager layoutManager;

    public GiftSpanSizeLookup(UserGiftAdapter adapter, GridLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int itemViewType = adapter.getItemViewType(position);
        int spanCount = layoutManager.getSpanCount();
        // Example: with 6 spans, a type at or above 1000000 gets 6 and any other gets 2. Span
        // counts not divisible by 3 round down.
        return itemViewType >= 1000000 ? spanCount : spanCount / 3;
    }
}
