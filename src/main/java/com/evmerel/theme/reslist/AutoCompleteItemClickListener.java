/*
 * Handles a tap on a suggested word in the search fragment's drop-down. The word at the tapped
 * position is copied into the search box with the cursor at its end, and then the keyboard, the
 * drop-down and the divider are hidden.
 */
package com.evmerel.theme.reslist;

import android.view.View;
import android.widget.AdapterView;

public final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    public final ResListFragmentSearch fragment;

    public AutoCompleteItemClickListener(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        int defaultVaue = ResListFragmentSearch.DEFAULT_STATE;
        ResListFragmentSearch fragment = this.fragment;
        fragment.cfromKeyword = 2;
        // Both flags are set before setText, so they are already in place when the text-change
        // listeners run for this edit.
        fragment.needDealTextChange = false;
        // Position i indexes recommendWords directly, so that list has to follow the adapter's
        // item order.
        String str = (String) fragment.recommendWords.get(i);
        fragment.searchEditText.setText(str);
        fragment.searchEditText.setSelection(str.length());
        fragment.hideInputMethod();
        fragment.searchTitleView.dismissDropDownList();
        if (fragment.bottomLineDivider != null) {
            fragment.bottomLineDivider.setVisibility(View.INVISIBLE);
        }
    }
}
