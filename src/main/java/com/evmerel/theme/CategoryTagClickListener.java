/*
 * Handles a tag tap in the category title bar of the first-level category fragment: the tag
 * position is mapped to a list index, the pager jumps there without animation, and the header
 * alpha stored for that index is applied. Before being applied, the stored alpha is forced to
 * match whether the page now shown is scrolled to its top.
 */
package com.evmerel.theme;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.widget.CategoryTitleView;

public final class CategoryTagClickListener implements CategoryTitleView.OnTagClickListener {
    public final ResCategoryListFirstLevelFragment fragment;

    public CategoryTagClickListener(ResCategoryListFirstLevelFragment resCategoryListFirstLevelFragment) {
        this.fragment = resCategoryListFirstLevelFragment;
    }

    @Override // com.evmerel.theme.widget.CategoryTitleView.OnTagClickListener
    public final void onTagClick(int i) {
        ResCategoryListFirstLevelFragment categoryFragment = this.fragment;
        // The tag position is mapped through the title view, so the tag index and the page index
        // may differ.
        int listTypeCorrespondingIndex = categoryFragment.categoryTitleView.getListTypeCorrespondingIndex(i);
        // An index beyond the last entry of listOrder leaves the pager on its current page.
        if (categoryFragment.listOrder.size() - 1 >= listTypeCorrespondingIndex) {
            ViewPager2 viewPager = categoryFragment.viewPager;
            if (viewPager != null) {
                viewPager.setCurrentItem(listTypeCorrespondingIndex, false);
            }
        }
        // Checked separately from listOrder, so the alpha can be restored even when the pager was
        // not moved.
        if (categoryFragment.headAlphas.size() - 1 >= listTypeCorrespondingIndex) {
            Float f = (Float) categoryFragment.headAlphas.get(listTypeCorrespondingIndex);
            ViewPager2 viewPager = categoryFragment.viewPager;
            if (viewPager != null) {
                ResListPagerAdapter resListPagerAdapter = (ResListPagerAdapter) viewPager.getAdapter();
                if (resListPagerAdapter != null) {
                    // Reads the current item after the jump above, so when that jump happened this
                    // is the tapped page.
                    Fragment currentFragment = resListPagerAdapter.getFragment(categoryFragment.viewPager.getCurrentItem());
                    if (currentFragment instanceof ResListFirstLevelFragment) {
                        View listView = ((ResListFirstLevelFragment) currentFragment).recyclerView;
                        if (listView != null) {
                            // Match the header alpha to whether the current list is scrolled to the top.
                            boolean atTop = !listView.canScrollVertically(-1);
                            // Example: a stored 0.4 with the list at its top becomes 0.0, a stored
                            // 0.4 with the list scrolled becomes 1.0, and values already 0 or 1
                            // are kept.
                            if (atTop && f > 0.0f) {
                                f = 0.0f;
                            } else if (!atTop && f < 1.0f) {
                                f = 1.0f;
                            }
                        }
                    }
                }
            }
            // Applied even when no page or list view was found, in which case the stored value is
            // used unchanged.
            categoryFragment.setHeadAlpha(f);
        }
    }
}
