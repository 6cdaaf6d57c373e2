/*
 * Watches the search container's suggestion adapter and, when its data changes while it holds
 * items and the drop-down list is showing, makes the divider line below the search bar visible.
 * Invalidation is left to the base class.
 */
package com.evmerel.theme.reslist;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;

public final class AutoCompleteDataObserver extends DataSetObserver {
    public final ResListSearchContainerFragment fragment;

    public AutoCompleteDataObserver(ResListSearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        ResListSearchContainerFragment fragment = this.fragment;
        BaseAdapter searchAssociationWordsAdapter = fragment.mSearchWordsAdapter;
        // All three conditions must hold. This method never hides the divider, so otherwise it
        // keeps whatever visibility it already had.
        if (searchAssociationWordsAdapter != null && !searchAssociationWordsAdapter.isEmpty() && fragment.searchTitleView.isShowDropDownList()) {
            View view = fragment.mSearchDivBottomLine;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
