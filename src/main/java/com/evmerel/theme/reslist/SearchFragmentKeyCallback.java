/*
 * Receives suggestion words fetched by GetResSearchKeyTask for the search fragment. The adapter is
 * refreshed and filtered by the search box text, and a copy goes to recommendWords for the
 * item-click handler to look up. The drop-down opens only when suggestions remain, the box accepts
 * input and keyword is non-empty. A null list is ignored.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.task.GetResSearchKeyTask;

import java.util.ArrayList;

public final class SearchFragmentKeyCallback implements GetResSearchKeyTask.KeyCallbacks {
    public final ResListFragmentSearch fragment;

    public SearchFragmentKeyCallback(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateSearchAutoCompleteText(boolean isHotWord, ArrayList<String> data) {
        ResListFragmentSearch fragment = this.fragment;
        if (data != null) {
            fragment.associationAdapter.updateMList(data);
            fragment.associationAdapter.getFilter().filter(fragment.searchEditText.getText());
            fragment.recommendWords = (ArrayList<String>) data.clone();
            if (fragment.associationAdapter.getCount() <= 0
                    || !fragment.searchTitleView.getSearchEditTextView().isFocusable()
                    || !fragment.searchTitleView.getSearchEditTextView().isCursorVisible()
                    || TextUtils.isEmpty(fragment.keyword)) {
                fragment.searchTitleView.dismissDropDownList();
            } else {
                fragment.searchTitleView.showDropDownList();
            }
            // The caller's list is emptied after use, which is why recommendWords holds a clone.
            data.clear();
        }
    }
}
