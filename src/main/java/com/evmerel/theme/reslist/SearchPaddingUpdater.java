/*
 * Pushes the search page's hot layout and result list below the title by setting their top padding
 * to the title's current height, which it also stores in titleLayoutMode.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VViewUtils;

/**
 * 搜索页面内边距更新器
 */
public final class SearchPaddingUpdater implements Runnable {
    public final ResListFragmentSearch fragment;
    public final TitleViewLayout titleLayout;

    public SearchPaddingUpdater(ResListFragmentSearch fragment, TitleViewLayout titleLayout) {
        this.fragment = fragment;
        this.titleLayout = titleLayout;
    }

    @Override
    public void run() {
        fragment.titleLayoutMode = titleLayout.getHeight();
        // Padding is set only while it is still 0, so running again does not add the height twice.
        if (fragment.hotRootLayout != null && (fragment.hotRootLayout.getPaddingTop() == 0)) {
            VViewUtils.setPaddingRelative(fragment.hotRootLayout, fragment.hotRootLayout.getPaddingStart(), fragment.titleLayoutMode,
                    fragment.hotRootLayout.getPaddingEnd(), fragment.hotRootLayout.getPaddingBottom());

            if (fragment.searchLayout != null) {
                fragment.searchLayout.scrollTo(0, 0);
            }
        }
        if (fragment.recyclerView.getPaddingTop() == 0) {
            VViewUtils.setPaddingRelative(fragment.recyclerView, fragment.recyclerView.getPaddingStart(), fragment.titleLayoutMode,
                    fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
            // Example: a 150 px title gives 150 px of padding and a scroll of -150 toward the
            // start to compensate.
            fragment.recyclerView.scrollBy(0, -fragment.titleLayoutMode);
        }
    }
}
