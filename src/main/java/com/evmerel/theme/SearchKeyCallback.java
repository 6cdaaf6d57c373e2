/*
 * Receives suggested search keys and feeds them to the search screen's suggestion adapter,
 * filtered against the current search text.
 */
package com.evmerel.theme;

import com.evmerel.theme.task.GetResSearchKeyTask;

import java.util.ArrayList;

public class SearchKeyCallback implements GetResSearchKeyTask.KeyCallbacks {
    public final ResListFragmentSearch mSearch;

    public SearchKeyCallback(ResListFragmentSearch search) {
        mSearch = search;
    }

    @Override
    public void updateSearchAutoCompleteText(boolean success, ArrayList<String> keys) {
        // A null list leaves the suggestions unchanged, and the success flag is not consulted.
        if (keys != null) {
            mSearch.associationAdapter.updateMList(keys);
            mSearch.associationAdapter.getFilter().filter(mSearch.searchEditText.getText());
            // ArrayList.clone makes a shallow copy, so associationItems keeps the keys after the
            // caller's list is cleared below.
            mSearch.associationItems = (ArrayList<String>) keys.clone();
            keys.clear();
        }
    }
}
