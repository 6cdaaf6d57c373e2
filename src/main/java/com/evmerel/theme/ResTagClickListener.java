/*
 * Switches ResListFragment to another resource type when a category tag is clicked, then reloads
 * the list from scratch. A click on the type already shown is ignored. Otherwise it reports the
 * click, hides the list and divider, and records the new type on the fragment and its list info.
 * It then resets counts and paging, re-initialises the adapter and starts loading.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.widget.InputCategoryTitleView;

/**
 * InputCategoryTitle.OnTagClickListener for ResListFragment.
 */
public final class ResTagClickListener implements InputCategoryTitleView.OnTagClickListener {
    public final ResListFragment fragment;

    public ResTagClickListener(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(int resType) {
        int dataGatherSearchType;
        ResListFragment fr = fragment;
        if (fr.searchFromType == resType) {
            return;
        }
        // Type 12 is reported as search type 13, every other type as 14.
        dataGatherSearchType = (resType == 12) ? 13 : 14;
        DataGatherUtils.reportLocalResListButtonClickEvent(fr.resListInfo, dataGatherSearchType, resType);
        if (fr.mLoadingLayout != null) {
            fr.mLoadingLayout.refreshEmptyLayoutCenterInScreen();
        }
        fr.updateRefreshLayoutBelow(R.id.layout_input_category_title_inner);
        if (fr.recyclerView != null) {
            fr.recyclerView.setVisibility(View.GONE);
        }
        if (fr.titleDividerLine != null) {
            fr.titleDividerLine.setVisibility(View.GONE);
        }
        ResEditionManager resEditionManager = fr.resEditionManager;
        if (resEditionManager != null) {
            // Edition infos are rebuilt only when switching from type 17 to 12 while listVisible
            // is set; clearing listVisible makes a repeat of this switch skip it until the flag is
            // set true again.
            if (resType == 12
                    && fr.searchFromType == 17
                    && fr.listVisible) {
                resEditionManager.initResEditionInfos(resType);
                fr.listVisible = false;
            }
        }
        if (fr.resListInfo != null) {
            fr.resListInfo.resType = resType;
        }
        // Updated only after the comparison and the 17-to-12 check above, because both must read
        // the previous type.
        fr.searchFromType = resType;
        fr.inputCategoryTitle.updateVisible(fr.resListInfo);
        // Counts and the online list are emptied and pageIndex set to 1 so the next load starts at
        // the first page of the new type.
        if (fr.loadInfo != null) {
            fr.loadInfo.resListCountOnline = 0;
            fr.loadInfo.onlineList.clear();
            fr.loadInfo.resListCountFiltered = 0;
            fr.resListInfo.pageIndex = 1;
        }
        if (fr.mAdapter != null) {
            fr.mAdapter.initData(fr.recyclerView, fr.resListInfo.resType, fr.resListInfo.listType, false,
                    fr.resListInfo.subListType);
        }
        // Clearing the recycled view pool before resetting the adapter discards holders built for
        // the old type's layouts.
        fr.recyclerView.getRecycledViewPool().clear();
        fr.recyclerView.setAdapter(fr.mAdapter);
        fr.payedFooterText.setVisibility(View.GONE);
        fr.startLoadData();
        fr.onDataReady();
    }
}
