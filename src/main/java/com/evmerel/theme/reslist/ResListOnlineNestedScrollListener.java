/*
 * Nested-scroll listener for the online list fragment that keeps the title blur in step with two
 * kinds of movement: scroll changes re-run updateBlur on the fragment's RecyclerView, and content
 * translation feeds the offset and the refresh layout's bottom padding to applyScrollBlur. Fling
 * and interrupt events are ignored.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.evmerel.theme.service.ResListFragmentService;
import com.torviria.widget.recyclerview.VGridRecyclerView;

public final class ResListOnlineNestedScrollListener implements com.vivo.springkit.nestedScroll.c_2 {

    public final ResListFragmentService service;
    public final ResListFragmentOnline fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback titleCallback;

    public ResListOnlineNestedScrollListener(ResListFragmentOnline fragment,
                                             ResListFragmentService service,
                                             RecyclerViewScrollBlur scrollHelper,
                                             OnlineScrollCallback titleCallback) {
        this.fragment = fragment;
        this.service = service;
        this.scrollHelper = scrollHelper;
        this.titleCallback = titleCallback;
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The RecyclerView is passed both as the scrolling view and as the blur target.
        VGridRecyclerView recyclerView = fragment.recyclerView;
        scrollHelper.updateBlur(recyclerView, recyclerView, null, titleCallback);
    }

    @Override
    public void OnTransContent(float v) {
        // Acts only for a page nested in a parent fragment, and skips while the service reports
        // that parent's list container as scrolling.
        if (fragment.getParentFragment() == null) {
            return;
        }
        if (service.getListContainerIsScrolling(fragment.getParentFragment())) {
            return;
        }
        int childBottomPadding = fragment.mRefreshLayout.getChildBottomPadding();
        scrollHelper.applyScrollBlur(v, childBottomPadding, titleCallback);
        // While the list cannot scroll up and the title input category or control-center mode is
        // on, a translation hides the divider line.
        if (!fragment.canScrollUp && (fragment.isTitleInputCategoryShowing()
                || fragment.isControlCenterMode())) {
            View titleDividerLine = fragment.titleDividerLine;
            if (titleDividerLine != null) {
                titleDividerLine.setVisibility(View.GONE);
            }
        }
    }
}
