/*
 * Hides the search page's bottom divider when the search suggestion list is dismissed.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.os.common.BbkSearchTitleView;

public final class SearchListDismissListener implements BbkSearchTitleView.OnSearchListDismissListener {
    public final ResListFragmentSearch fragment;

    public SearchListDismissListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override
    public void onDismiss() {
        View view = this.fragment.bottomLineDivider;
        if (view != null) {
            // 4 is View.INVISIBLE, so the divider keeps its layout space.
            view.setVisibility(4);
        }
    }
}
