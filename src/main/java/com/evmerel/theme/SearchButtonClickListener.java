/*
 * Runs a search from a clicked hot-word button. The button's text becomes the search word, the
 * fragment's search state and edit field are updated, the keyboard and dropdown are hidden, and
 * the list listener is told to search. When the current resType is 8, the button's tag first
 * switches the resource type and tab.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.torviria.widget.button.VButton;

public class SearchButtonClickListener implements View.OnClickListener {
    public final ResListFragmentSearch search;

    public SearchButtonClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.search = resListFragmentSearch;
    }

    @Override
    public void onClick(View view) {
        // The view must be a VButton, and for resType 8 its tag must be an Integer, or these casts
        // throw.
        VButton vButton = (VButton) view;
        this.search.cfromKeyword = 0;
        this.search.mSearchWord = vButton.getButtonTextView().getText().toString();
        this.search.searchPosition = vButton.getId();
        this.search.setSearchAiItem(this.search.mSearchWord);
        if (this.search.mResListInfo.resType == 8) {
            this.search.changeResType((Integer) vButton.getTag());
            // The tab index is looked up after changeResType, so it follows the new type and not
            // 8.
            this.search.initTabResList(this.search.searchManager.getTabIndexByResType(this.search.mResListInfo.resType));
        }
        this.search.fromHotSearch = true;
        this.search.mGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(this.search.mResListInfo.searchInitResType, this.search.mResListInfo.resType, true, this.search.mResListInfo.jumpSource);
        this.search.needDealTextChange = false;
        this.search.searchEditText.setText(this.search.mSearchWord);
        // Puts the cursor after the last character: a 5-character word gives selection index 5.
        this.search.searchEditText.setSelection(this.search.mSearchWord.length());
        this.search.fromHotSearch = true;
        this.search.hideSoftInput();
        this.search.searchEditText.dismissDropDown();
        if (this.search.dropDownMaskView != null) {
            // 4 is View.INVISIBLE, which hides the mask while keeping its space.
            this.search.dropDownMaskView.setVisibility(4);
        }
        if (this.search.mResListListener != null) {
            this.search.mResListListener.onItemClick(1, this.search.mSearchWord);
        }
    }
}
