/*
 * Tells the grid layout how many columns each list position spans: view type 0 and the helper's
 * base item view types take one column, and every other type fills the whole row.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;

public final class CuteResListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CuteResListFragment fragment;

    public CuteResListSpanSizeLookup(CuteResListFragment cuteResListFragment) {
        this.fragment = cuteResListFragment;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        CuteResListFragment cuteResListFragment = this.fragment;
        int itemViewType = cuteResListFragment.mAdapter.getItemViewType(position);
        if (itemViewType == 0 || NewPageRecyelerViewHelper.isBaseItemViewType(itemViewType)) {
            return 1;
        }
        // For example, with a span count of 3, a position of any other view type returns 3.
        return cuteResListFragment.mLayoutManager.getSpanCount();
    }
}
