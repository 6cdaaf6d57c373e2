/*
 * Sets the list's top padding to the toolbar, category title and divider heights added together,
 * then scrolls by the negative of that amount; the three views must already be measured.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.widget.CategoryTitleView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;

public final class ResListPaddingRunnable implements Runnable {
    public final ResListFirstLevelFragment fragment;
    public final CategoryTitleView categoryTitle;
    public final VDivider divider;
    public final VTitleBarView titleBar;

    public ResListPaddingRunnable(ResListFirstLevelFragment fragment, VTitleBarView titleBar, CategoryTitleView categoryTitle, VDivider vdivider) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.categoryTitle = categoryTitle;
        this.divider = vdivider;
    }

    @Override
    public void run() {
        View recyclerView = fragment.recyclerView;
        int paddingTop = titleBar.getVToolbarMeasureHeight() + categoryTitle.getMeasuredHeight() + divider.getMeasuredHeight();
        VViewUtils.setPaddingRelative(recyclerView, recyclerView.getPaddingStart(), paddingTop, fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
        // For example toolbar 56, title 40 and divider 1 px give padding 97 and scrollBy(0, -97).
        recyclerView.scrollBy(0, -paddingTop);
    }
}
