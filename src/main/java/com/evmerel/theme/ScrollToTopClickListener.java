/*
 * Click listener that scrolls the first-level category's current page to the top. It takes the
 * pager's adapter, fetches the fragment at the current item, and calls scrollToTop only if that
 * fragment is a ResListFirstLevelFragment. A null pager or adapter, or any other fragment type,
 * makes the click do nothing.
 */
package com.evmerel.theme;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final ResCategoryListFirstLevelFragment fragment;

    public ScrollToTopClickListener(ResCategoryListFirstLevelFragment resCategoryListFirstLevelFragment) {
        this.fragment = resCategoryListFirstLevelFragment;
    }

    @Override
    public final void onClick(View view) {
        ResCategoryListFirstLevelFragment resCategoryListFirstLevelFragment = this.fragment;
        ViewPager2 viewPager2 = resCategoryListFirstLevelFragment.viewPager;
        if (viewPager2 != null) {
            // The cast requires the pager's adapter to be a ResListPagerAdapter; any other adapter
            // type throws ClassCastException here.
            ResListPagerAdapter resListPagerAdapter = (ResListPagerAdapter) viewPager2.getAdapter();
            if (resListPagerAdapter != null) {
                // A null fragment fails the instanceof test below, so a page not yet created is
                // skipped.
                Fragment fragment = resListPagerAdapter.getFragment(resCategoryListFirstLevelFragment.viewPager.getCurrentItem());
                if (fragment instanceof ResListFirstLevelFragment) {
                    ((ResListFirstLevelFragment) fragment).scrollToTop();
                }
            }
        }
    }
}
