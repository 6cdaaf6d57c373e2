/*
 * Runs a search from a tapped hot-search item: the item's keyword and position are stored on the
 * search fragment, the search is marked hot, and the keyword is written into the search box. For
 * resource type 8 the tapped position is used as the new resource type and the matching tab is
 * selected. The keyboard and dropdown are then dismissed, the divider is hidden, and the item
 * listener is notified with event code 1.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.ItemEventListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.SearchHotRvAdapter;

import android.view.View;

import app.account.BusinessAbilityHelper;

public final class SearchHotItemClickListener implements SearchHotRvAdapter.OnItemClickListener {
    public final ResListFragmentSearch fragment;

    public SearchHotItemClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // com.evmerel.theme.widget.SearchHotRvAdapter.OnItemClickListener
    public void onItemClick(String keyword, int position) {
        int defaultState = ResListFragmentSearch.DEFAULT_STATE;
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // Keyword origin 0 is the same value the AI button path uses.
        resListFragmentSearch.cfromKeyword = 0;
        resListFragmentSearch.keyword = keyword;
        resListFragmentSearch.hotWordsPosition = position;
        resListFragmentSearch.setSearchAiItem(keyword);
        if (resListFragmentSearch.resListInfo.resType == 8) {
            // The position doubles as the resource type argument here, where the AI button passes
            // its tag instead.
            resListFragmentSearch.handleResTypeChange(position);
            resListFragmentSearch.switchTabList(BusinessAbilityHelper.getTabIndexByResType(resListFragmentSearch.resListInfo.resType));
        }
        resListFragmentSearch.isHot = true;
        DataGatherUtils.DataGatherInfo dataGatherInfo = resListFragmentSearch.dataGatherInfo;
        ResListUtils.ResListInfo resListInfo = resListFragmentSearch.resListInfo;
        // cfrom is computed with a fixed true hot flag.
        dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, true, resListInfo.jumpSource);
        // needDealTextChange goes false before setText, so it is already false when the text
        // changes.
        resListFragmentSearch.needDealTextChange = false;
        resListFragmentSearch.searchEditText.setText(resListFragmentSearch.keyword);
        resListFragmentSearch.searchEditText.setSelection(resListFragmentSearch.keyword.length());
        // isHot is set again after setText, so it is true afterward even if anything during that
        // call changed it.
        resListFragmentSearch.isHot = true;
        resListFragmentSearch.hideInputMethod();
        resListFragmentSearch.searchTitleView.dismissDropDownList();
        View view = resListFragmentSearch.bottomLineDivider;
        if (view != null) {
            // 4 is View.INVISIBLE, so the divider is hidden but keeps its layout space.
            view.setVisibility(4);
        }
        ItemEventListener itemEventListener = resListFragmentSearch.resListListener;
        if (itemEventListener != null) {
            // A null item listener only skips the notification.
            itemEventListener.onItemClick(1, resListFragmentSearch.keyword);
        }
    }
}
