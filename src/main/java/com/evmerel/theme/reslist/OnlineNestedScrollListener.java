/*
 * Forwards nested-scroll events of an online resource list to a RecyclerViewScrollBlur, so the
 * title bar blur follows the list. A scroll change recomputes the blur from the fragment's
 * recycler view. A content translation also sets the title divider when the list is at its top and
 * passes the refresh layout's bottom padding. Fling and interrupt events are ignored.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.ResListFragment;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class OnlineNestedScrollListener implements com.vivo.springkit.nestedScroll.c_2 {
    public final ResListFragmentOnline fragment;
    public final RecyclerViewScrollBlur listFragmentHelper;
    public final ScrollBlurCallback scrollHelper;

    public OnlineNestedScrollListener(ResListFragmentOnline fragment, RecyclerViewScrollBlur listFragmentHelper, OnlineTitleBarScrollCallback scrollHelper) {
        this.fragment = fragment;
        this.listFragmentHelper = listFragmentHelper;
        this.scrollHelper = scrollHelper;
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        VGridRecyclerView fragRecView = this.fragment.recyclerView;
        listFragmentHelper.updateBlur(fragRecView, fragRecView,null, this.scrollHelper);
    }

    @Override
    public void OnTransContent(float scroll) {
        ResListFragment fragment = this.fragment;
        // The divider is touched only while the list offset is 0 or less. It is shown when scroll
        // is below zero and hidden otherwise.
        if (fragment.recyclerView.computeVerticalScrollOffset() <= 0) {
            int defaultState = ResListFragmentOnline.DEFAULT_STATE;
            if (fragment.titleBarView != null) {
                fragment.titleBarView.setTitleDividerVisibility(scroll < 0.0f);
            }
        }
        int bottomVisible = fragment.mRefreshLayout.getChildBottomPadding();
        listFragmentHelper.applyScrollBlur(scroll, bottomVisible, scrollHelper);
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
