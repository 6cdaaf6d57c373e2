/*
 * Watches the search association adapter. Whenever its data changes to a non-empty set while the
 * title's spring scroll layout is visible, it shows the bottom divider line. It never hides that
 * divider, and invalidation only defers to the base class.
 */
package com.evmerel.theme.reslist;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;

public final class SearchAdapterObserver extends DataSetObserver {
    public final ResListFragmentSearch search;
    public SearchAdapterObserver(ResListFragmentSearch resListFragmentSearch) {
        this.search = resListFragmentSearch;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        BaseAdapter listAdapter = search.associationAdapter;
        if (listAdapter != null && !listAdapter.isEmpty()) {
            if (search.searchTitleView.getSpringNestedScrollLayout().getVisibility() == View.VISIBLE) {
                View view = search.bottomLineDivider;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
