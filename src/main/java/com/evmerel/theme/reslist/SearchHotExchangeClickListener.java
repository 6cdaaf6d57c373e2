/*
 * Swaps in another set of hot search words when the exchange control is clicked and reports the
 * click with the current resource type.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class SearchHotExchangeClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;

    public SearchHotExchangeClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int defaultState = ResListFragmentSearch.DEFAULT_STATE;
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // The three flags are forwarded to updateHotLayout as given.
        resListFragmentSearch.updateHotLayout(false, true, true);
        // The report is sent after the layout update.
        VivoDataReporter.getInstance().reportSearchHotWordsExchangeClick(resListFragmentSearch.resListInfo.resType);
    }
}
