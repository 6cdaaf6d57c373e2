/*
 * Handles a click on an AI search button by turning the button's text into the search keyword,
 * recording it as a hot-word search and writing it into the search box. For resource type 8 the
 * button's tag selects a new resource type and the matching tab is shown. The listener then hides
 * the keyboard, the dropdown and the divider, and notifies the fragment's item listener with event
 * code 1.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.ItemEventListener;
import com.evmerel.theme.utils.ResListUtils;
import com.torviria.widget.button.VButton;

public final class SearchAiButtonClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;

    public SearchAiButtonClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view must be a VButton; any other view type throws ClassCastException here.
        VButton vButton = (VButton) view;
        int defaultState = ResListFragmentSearch.DEFAULT_STATE;
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        resListFragmentSearch.cfromKeyword = 0;
        resListFragmentSearch.keyword = vButton.getButtonTextView().getText().toString();
        // The button's view id is stored as the hot-word position.
        resListFragmentSearch.hotWordsPosition = vButton.getId();
        resListFragmentSearch.setSearchAiItem(resListFragmentSearch.keyword);
        if (resListFragmentSearch.resListInfo.resType == 8) {
            // The tag must hold an Integer; a null tag throws when it is unboxed.
            resListFragmentSearch.handleResTypeChange(((Integer) vButton.getTag()).intValue());
            // resType is read again after handleResTypeChange, so the tab lookup sees any change
            // that call made.
            resListFragmentSearch.switchTabList(BusinessAbilityHelper.getTabIndexByResType(resListFragmentSearch.resListInfo.resType));
        }
        resListFragmentSearch.isHot = true;
        DataGatherUtils.DataGatherInfo dataGatherInfo = resListFragmentSearch.dataGatherInfo;
        ResListUtils.ResListInfo resListInfo = resListFragmentSearch.resListInfo;
        // Passes true as the hot flag directly instead of reading isHot.
        dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, true, resListInfo.jumpSource);
        // Cleared before setText, so the flag is already false when the edit text reports the
        // change.
        resListFragmentSearch.needDealTextChange = false;
        resListFragmentSearch.searchEditText.setText(resListFragmentSearch.keyword);
        // Puts the caret after the last character, e.g. at 5 for a five-character keyword.
        resListFragmentSearch.searchEditText.setSelection(resListFragmentSearch.keyword.length());
        resListFragmentSearch.isHot = true;
        resListFragmentSearch.hideInputMethod();
        resListFragmentSearch.searchTitleView.dismissDropDownList();
        View view2 = resListFragmentSearch.bottomLineDivider;
        if (view2 != null) {
            view2.setVisibility(4);
        }
        ItemEventListener itemEventListener = resListFragmentSearch.resListListener;
        if (itemEventListener != null) {
            itemEventListener.onItemClick(1, resListFragmentSearch.keyword);
        }
    }
}
