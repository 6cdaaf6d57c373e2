/*
 * Responds to a category tag click by storing the tapped list type, switching the pager to the
 * matching page without animation and applying that page's stored blur alpha.
 */
package com.evmerel.theme.reslist;

import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.widget.CategoryTitleView;

public final class TagClickListener implements CategoryTitleView.OnTagClickListener {
    public final ResTabCategoryListFirstLevelFragment fragment;

    public TagClickListener(ResTabCategoryListFirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(int i) {
        ResTabCategoryListFirstLevelFragment fragment = this.fragment;
        fragment.listType = i;
        int listTypeCorrespondingIndex = fragment.categoryTitleView.getListTypeCorrespondingIndex(i);
        // Each step runs only when the index is within its list. For example, with 3 entries,
        // index 2 passes and index 3 is skipped.
        if (fragment.listOrder.size() - 1 >= listTypeCorrespondingIndex) {
            ViewPager2 viewPager2 = fragment.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(listTypeCorrespondingIndex, false);
            }
        }
        if (fragment.blurAlphas.size() - 1 >= listTypeCorrespondingIndex) {
            fragment.updateBlurViewAlpha(((Float) fragment.blurAlphas.get(listTypeCorrespondingIndex)).floatValue(), true, true);
        }
    }
}
