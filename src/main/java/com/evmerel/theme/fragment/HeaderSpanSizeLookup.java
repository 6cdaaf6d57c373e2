/*
 * Grid span lookup for the theme preview list. Positions that the preview adapter marks as headers
 * take the full span count given at construction, and every other position takes one column.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CuteThemePreviewFragment fragment;
    public final int spanCount;

    public HeaderSpanSizeLookup(CuteThemePreviewFragment cuteThemePreviewFragment, int i) {
        this.fragment = cuteThemePreviewFragment;
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        // previewAdapter is read on each call, so it must be set before the grid lays out.
        // Example: with spanCount 3, a header position gets 3 and an item gets 1.
        if (this.fragment.previewAdapter.isHeaderViewPos(i)) {
            return this.spanCount;
        }
        return 1;
    }
}
