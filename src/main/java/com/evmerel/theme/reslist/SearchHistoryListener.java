/*
 * Reacts to the search history widget for the search fragment: deleting all entries, toggling
 * delete-all mode, removing one entry and running a search from a tapped entry. Deletions change
 * the fragment's searchHistoryMap and then persist it with saveSearchHistory, and deletes and taps
 * are reported with their action code and the current resource type. A tapped entry follows the
 * same steps as a hot-word click, but with keyword origin 4, the fragment's current hot flag and
 * event code 2.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ItemEventListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.searchhistory.VSearchHistoryView;

import app.account.BusinessAbilityHelper;

public final class SearchHistoryListener implements app.searchhistory.SearchHistoryListener {
    public final ResListFragmentSearch fragment;

    public SearchHistoryListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // app.searchhistory.SearchHistoryListener
    public void onDeleteAll() {
        ThemeLog.d("ResListFragmentSearch", "onDeleteAll");
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        String showSearchHistoryString = resListFragmentSearch.getShowSearchHistoryString();
        // The shown history is reported only when it is non-empty, so an empty list sends no
        // report.
        if (!TextUtils.isEmpty(showSearchHistoryString)) {
            VivoDataReporter.getInstance().reportSearchHistoryAction(2, showSearchHistoryString, resListFragmentSearch.resListInfo.resType);
        }
        // The map is cleared before saving, so the saved history is empty.
        resListFragmentSearch.searchHistoryMap.clear();
        resListFragmentSearch.saveSearchHistory();
    }

    @Override // app.searchhistory.SearchHistoryListener
    public void onDeleteAllClick() {
        VSearchHistoryView vSearchHistoryView = this.fragment.searchHistoryView;
        // The first click turns delete-all mode on; a click while already in that mode hides all
        // tags.
        if (vSearchHistoryView.isDeleteAllMode) {
            vSearchHistoryView.hideAllTags();
            ThemeLog.d("ResListFragmentSearch", "onDeleteAllClick   : isInDeleteMode");
            return;
        }
        vSearchHistoryView.setDeleteAllModes(true);
        ThemeLog.d("ResListFragmentSearch", "onDeleteAllClick   : exitDeleteMode");
    }

    @Override // app.searchhistory.SearchHistoryListener
    public void onExitDeleteAll() {
        ThemeLog.d("ResListFragmentSearch", "onExitDeleteAll");
    }

    @Override // app.searchhistory.SearchHistoryListener
    public void onItemClick(int position, String title, boolean isDelete) {
        androidx.profileinstaller.c_2.v(androidx.profileinstaller.c_2.j("onItemClick: position = ", position, " , title = ", title, " , isDelete = "), isDelete, "ResListFragmentSearch");
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // A delete tap removes one entry and returns without running a search.
        if (isDelete) {
            if (resListFragmentSearch.searchHistoryMap != null) {
                // An empty title skips the removal, but the history is still saved.
                if (!TextUtils.isEmpty(title)) {
                    resListFragmentSearch.searchHistoryMap.remove(title);
                }
                resListFragmentSearch.saveSearchHistory();
            }
            // The delete is reported even when the map is null.
            VivoDataReporter.getInstance().reportSearchHistoryAction(2, title, resListFragmentSearch.resListInfo.resType);
            return;
        }
        int defaultState = ResListFragmentSearch.DEFAULT_STATE;
        // Keyword origin is set to 4 here, while the hot-word and AI button paths use 0.
        resListFragmentSearch.cfromKeyword = 4;
        resListFragmentSearch.keyword = title;
        resListFragmentSearch.setSearchAiItem(title);
        int resType = resListFragmentSearch.resListInfo.resType;
        if (resType == 8) {
            // Unlike the hot-word listener, the current resType itself is passed to
            // handleResTypeChange.
            resListFragmentSearch.handleResTypeChange(resType);
            resListFragmentSearch.switchTabList(BusinessAbilityHelper.getTabIndexByResType(resListFragmentSearch.resListInfo.resType));
        }
        VivoDataReporter.getInstance().reportSearchHistoryAction(1, resListFragmentSearch.keyword, resListFragmentSearch.resListInfo.resType);
        DataGatherUtils.DataGatherInfo dataGatherInfo = resListFragmentSearch.dataGatherInfo;
        ResListUtils.ResListInfo resListInfo = resListFragmentSearch.resListInfo;
        // Uses the fragment's stored isHot instead of forcing true, so the hot state from an
        // earlier search carries into cfrom.
        dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, resListFragmentSearch.isHot, resListInfo.jumpSource);
        resListFragmentSearch.needDealTextChange = false;
        // A failure while setting the text or the selection is logged and the rest of the flow
        // still runs.
        try {
            resListFragmentSearch.searchEditText.setText(resListFragmentSearch.keyword);
            resListFragmentSearch.searchEditText.setSelection(resListFragmentSearch.keyword.length());
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("mSearchHistoryListener  onItemClick err : ", e, "ResListFragmentSearch");
        }
        resListFragmentSearch.hideInputMethod();
        resListFragmentSearch.searchTitleView.dismissDropDownList();
        View view = resListFragmentSearch.bottomLineDivider;
        if (view != null) {
            view.setVisibility(4);
        }
        ItemEventListener itemEventListener = resListFragmentSearch.resListListener;
        if (itemEventListener != null) {
            // Event code 2 tells history taps apart from hot-word and AI taps, which send 1.
            itemEventListener.onItemClick(2, resListFragmentSearch.keyword);
        }
    }

    @Override // app.searchhistory.SearchHistoryListener
    public void onItemLongClick(int position) {
        // Long presses are only logged.
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("onItemLongClick: position = ", position, "ResListFragmentSearch");
    }
}
