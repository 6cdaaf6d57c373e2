/*
 * Receives suggestion words fetched by GetResSearchKeyTask for the search container. The words
 * refresh the adapter and are reported with the current tab's category and the typed text. They
 * are then filtered against the search box and copied into pendingWords. The drop-down opens only
 * when suggestions remain and the box can take input. A null list is ignored.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.task.GetResSearchKeyTask;

import java.util.ArrayList;

public final class SearchContainerKeyCallback implements GetResSearchKeyTask.KeyCallbacks {
    public final ResListSearchContainerFragment fragment;

    public SearchContainerKeyCallback(ResListSearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateSearchAutoCompleteText(boolean z, ArrayList<String> arrayList) {
        ResListSearchContainerFragment fragment = this.fragment;
        String str;
        if (arrayList != null) {
            fragment.mSearchWordsAdapter.updateMList(arrayList);

            if (fragment.viewPager != null) {
                int currentItem = fragment.viewPager.getCurrentItem();
                // The report is skipped when the pager index is not inside tabList, for example
                // index 3 with only three tabs, so get() never goes out of range.
                if (fragment.resListInfo != null && fragment.resListInfo.tabList.size() > currentItem) {
                    SearchAssociationWordsAdapter adapter = fragment.mSearchWordsAdapter;
                    int category = fragment.resListInfo.tabList.get(currentItem).getCategory();
                    if (fragment.mSearchEditText != null && fragment.mSearchEditText.getEditableText() != null) {
                        str = fragment.mSearchEditText.getEditableText().toString();
                    } else {
                        str = "";
                    }
                    adapter.reportSearchAssociativeWords(category, str);
                }
            }

            // Filter.filter works asynchronously, so getCount below may still reflect the results
            // from before this filtering.
            fragment.mSearchWordsAdapter.getFilter().filter(fragment.mSearchEditText.getText());
            // A clone is kept because the list passed in is cleared at the end of this method.
            fragment.pendingWords = (ArrayList<String>) arrayList.clone();
            if (fragment.mSearchWordsAdapter.getCount() <= 0
                    || !fragment.searchTitleView.getSearchEditTextView().isFocusable()
                    || !fragment.searchTitleView.getSearchEditTextView().isCursorVisible()
                    || TextUtils.isEmpty(fragment.searchWord)) {
                fragment.searchTitleView.dismissDropDownList();
            } else {
                fragment.searchTitleView.showDropDownList();
            }
            arrayList.clear();
        }
    }
}
