/*
 * Same nested-scroll handling for search result pages: scroll changes refresh the title blur from
 * the fragment's RecyclerView, and content translation applies the offset with the refresh
 * layout's bottom padding unless the parent search container is searching. Fling and interrupt
 * events are ignored.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.torviria.widget.recyclerview.VGridRecyclerView;

public final class ResListSearchNestedScrollListener implements com.vivo.springkit.nestedScroll.c_2 {

    public final ResListFragmentSearch fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback titleCallback;

    public ResListSearchNestedScrollListener(ResListFragmentSearch fragment,
                                             RecyclerViewScrollBlur scrollHelper,
                                             SearchScrollCallback titleCallback) {
        this.fragment = fragment;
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
        // A change whose previous Y was 0 is ignored, so the first move away from the top does not
        // refresh the blur.
        if (oldScrollY == 0) {
            return;
        }
        VGridRecyclerView recyclerView = fragment.recyclerView;
        scrollHelper.updateBlur(recyclerView, recyclerView, null, titleCallback);
    }

    @Override
    public void OnTransContent(float v) {
        if (fragment.getParentFragment() == null) {
            return;
        }
        // The cast requires the parent to be a ResListSearchContainerFragment; any other parent
        // type throws ClassCastException.
        ResListSearchContainerFragment parent = (ResListSearchContainerFragment)
                fragment.getParentFragment();
        if (parent.isSearching) {
            return;
        }
        int childBottomPadding = fragment.mRefreshLayout.getChildBottomPadding();
        scrollHelper.applyScrollBlur(v, childBottomPadding, titleCallback);
    }
}
