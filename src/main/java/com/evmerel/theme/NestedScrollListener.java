/*
 * Drives the blur and the title divider of the local resource list from nested scroll events.
 * OnScrollChange updates the grid's blur. OnTransContent applies a blur from the content offset
 * and the refresh layout's bottom padding, then sets the divider unless it is fixed. The other
 * three events are ignored.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class NestedScrollListener implements com.vivo.springkit.nestedScroll.NestedScrollListener {
    public final ResListFragmentLocal localFragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback scrollTarget;

    public NestedScrollListener(ResListFragmentLocal resListFragmentLocal, RecyclerViewScrollBlur recyclerViewScrollBlur, ResListScrollCallback resListScrollCallback) {
        this.localFragment = resListFragmentLocal;
        this.scrollHelper = recyclerViewScrollBlur;
        this.scrollTarget = resListScrollCallback;
    }

    @Override
    public final void OnFlingOverScrollEnd() {
    }

    @Override
    public final void OnFlingOverScrollStart() {
    }

    @Override
    public final void OnScrollChange(View view, int i5, int i6, int i7, int i8) {
        // The event's view and scroll values are ignored, and the fragment's recyclerView is used.
        VGridRecyclerView vGridRecyclerView = this.localFragment.recyclerView;
        this.scrollHelper.updateBlur(vGridRecyclerView, vGridRecyclerView, null, this.scrollTarget);
    }

    @Override
    public final void OnTransContent(float f3) {
        ResListFragmentLocal resListFragmentLocal = this.localFragment;
        this.scrollHelper.applyScrollBlur(f3, resListFragmentLocal.mRefreshLayout.getChildBottomPadding(), this.scrollTarget);
        // When dividerFixed is set, neither divider is touched.
        if (!resListFragmentLocal.dividerFixed) {
            View view = resListFragmentLocal.inputCategoryTitle;
            // With the category title visible, only the standalone divider line is set and the
            // title bar divider is left alone. If that line is null, nothing changes, but the
            // method still returns.
            if (view != null && view.getVisibility() == 0) {
                // The divider shows only while the content is pulled past its top.
                View view2 = resListFragmentLocal.titleDividerLine;
                if (view2 != null) {
                    // Visibility is GONE (8) by default and VISIBLE (0) for a negative offset. For
                    // example, -3.0 shows the line and 0.0 hides it.
                    int i5 = 8;
                    if (f3 < 0.0f) {
                        i5 = 0;
                    }
                    view2.setVisibility(i5);
                }
                return;
            }
            // When the category title is absent or not visible, the title bar's own divider
            // follows the same negative offset rule.
            VTitleBarView vTitleBarView = resListFragmentLocal.titleBarView;
            if (vTitleBarView != null) {
                vTitleBarView.setTitleDividerVisibility(f3 < 0.0f);
            }
        }
    }

    @Override
    public final void OnUserInterruptScroll() {
    }
}
