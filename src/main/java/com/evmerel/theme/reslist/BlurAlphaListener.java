/*
 * Keeps the tab-bar dividers of the online resource container in step with a blur alpha value.
 * Each callback puts the alpha on the sub tab layout's divider line when that layout is visible
 * (visibility 0 is View.VISIBLE). Otherwise it puts it on the base tab layout's divider. It then
 * forces the base divider to 0 for the first-level category page, or for the online list page when
 * currentResType is 17 and its category input title is shown.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.tabs.anim.BlurAlphaCallback;

import com.torviria.widget.tabs.VTabLayout;

public final class BlurAlphaListener implements BlurAlphaCallback {
    public final ResListContainerFragmentOnline fragment;

    public BlurAlphaListener(ResListContainerFragmentOnline resListContainerFragmentOnline) {
        this.fragment = resListContainerFragmentOnline;
    }

    public void onBlurAlpha(Float f) {
        ResListContainerFragment resListContainerFragment = this.fragment;
        VTabLayout vTabLayout = resListContainerFragment.tabTitleBar.getBaseVPageTabLayout();
        View lineView = resListContainerFragment.tabTitleBar.getSubTabLayoutDivider();
        if (resListContainerFragment.tabTitleBar.getVTabLayout() != null && resListContainerFragment.tabTitleBar.getVTabLayout().getVisibility() == 0 && lineView != null) {
            lineView.setAlpha(f);
        } else if (vTabLayout != null) {
            vTabLayout.setDividerAlpha(f);
        }
        // This runs after the alpha is applied, so the zero set here overrides it.
        Fragment fragment = resListContainerFragment.currentFragment;
        if (fragment instanceof ResTabCategoryListFirstLevelFragment && vTabLayout != null) {
            vTabLayout.setDividerAlpha(0.0f);
        } else if ((fragment instanceof ResListFragmentOnline) && ResListContainerFragment.currentResType == 17) {
            View view = ((ResListFragmentOnline) fragment).inputCategoryTitle;
            if (view != null && view.getVisibility() == 0 && vTabLayout != null) {
                vTabLayout.setDividerAlpha(0.0f);
            }
        }
    }
}
