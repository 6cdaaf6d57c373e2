/*
 * Search text listener: non-empty text starts a search through onSearchClick with the fragment's
 * current searchLabel. Cleared text only dismisses the drop-down list, and only when the fragment
 * has no keyword.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.os.common.BbkSearchTitleView;

public final class SearchTextWatcher implements BbkSearchTitleView.SearchTextChangeListener {
    public final ResListFragmentSearch fragment;

    public SearchTextWatcher(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // com.evmerel.theme.os.common.BbkSearchTitleView.SearchTextChangeListener
    public void onSearchTextChanged(String str) {
        // Empty text while a keyword is set does nothing, and neither does empty text when the
        // title view is null.
        if (TextUtils.isEmpty(str)) {
            int i = ResListFragmentSearch.DEFAULT_STATE;
            if (TextUtils.isEmpty(this.fragment.keyword)) {
                BbkSearchTitleView bbkSearchTitleView = this.fragment.searchTitleView;
                if (bbkSearchTitleView != null) {
                    bbkSearchTitleView.dismissDropDownList();
                    return;
                }
                return;
            }
            return;
        }
        int i2 = ResListFragmentSearch.DEFAULT_STATE;
        // Every text change, not only a submit, calls onSearchClick, with false passed as given.
        this.fragment.onSearchClick(str, false, this.fragment.searchLabel);
    }
}
