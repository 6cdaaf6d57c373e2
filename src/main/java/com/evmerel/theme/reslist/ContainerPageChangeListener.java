/*
 * Listens to the resource list container's pager and keeps the container's state in step with it.
 * Scroll-state changes toggle isSearching and isTabClicked, and when a drag begins they reset a
 * search page's edit state and may stop ring playback. Selecting a page records the position, lets
 * the container handle the selection, refreshes currentFragment from the pager adapter, and resets
 * title blur and statistics according to the kind of fragment now shown.
 */
package com.evmerel.theme.reslist;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.RouteNavigator;
import app.tabs.bridge.LegacyTabPageListener;

import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TraceUtils2;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.tabs.VTabLayout;

import wallpaper2.MiscHelpers;

public final class ContainerPageChangeListener extends LegacyTabPageListener {
    public final ResListContainerFragment fragment;

    public ContainerPageChangeListener(ResListContainerFragment fragment, VTabLayout tabLayout) {
        super(tabLayout);
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        int currentIndex = ResListContainerFragment.currentTabPosition;
        MiscHelpers.logInt("onPageScrollStateChanged, state=", state, "ResListContainerFragment");
        ResListContainerFragment fragment = this.fragment;
        // State 0 is the pager's idle state. A trace section named after the sub-list and resource
        // type wraps the flag updates.
        if (state == 0) {
            String key = "containerListScroll_" + fragment.resListInfo.subListType + "_" + fragment.resListInfo.resType;
            TraceUtils2.traceBegin(key);

            fragment.isSearching = false;
            fragment.isTabClicked = true;
            TraceUtils2.traceEnd();
        } else if (state == 1) {
            // When a drag starts, an open search page has its edit state reset. currentFragment is
            // used when set, otherwise the adapter's current instant fragment.
            fragment.isSearching = true;
            // The service may not be registered, so each call on it is guarded by a null check.
            ResListFragmentService fragService = RouteNavigator.getService(ResListFragmentService.class);
            if (fragment.currentFragment != null) {
                if (RouteNavigator.isInstance(fragment.currentFragment, "/BaseModule/ResListFragmentSearch") && fragService != null) {
                    fragService.resetEditStatus(fragment.currentFragment);
                }
            } else {
                Fragment instantFragment = fragment.pagerAdapter.getInstantFragment();
                if (instantFragment != null && RouteNavigator.isInstance(instantFragment, "/BaseModule/ResListFragmentSearch")
                         && fragService != null) {
                    fragService.resetEditStatus(instantFragment);
                }
            }

            // Ring playback is stopped only for resource type 6, and only if a RingAbilityService
            // is registered.
            if (fragment.resListInfo.resType == 6) {
                RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
                if (ringAbilityService != null) {
                    ringAbilityService.stop(fragment.getActivity());
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Stores the leftmost visible page in a static field on every scroll frame.
        ResListContainerFragment.unusedIndex = position;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // currentTabPosition is static, so the last selected position is shared by every container
        // instance.
        ResListContainerFragment.currentTabPosition = position;
        fragment.defaultTabIndex = position;
        ThemeLog.i("ResListContainerFragment", "viewPager scrolled is position" + fragment.defaultTabIndex);
        // These two calls run before currentFragment is refreshed, so while they run it still
        // holds the previously selected page.
        fragment.handlePageSelected(position);
        fragment.onCategoryChanged(position);
        // If this is null or of another type, none of the branches below runs and only the index
        // and selection handling above take effect.
        fragment.currentFragment = fragment.pagerAdapter.getInstantFragment(position);
        if (fragment.currentFragment instanceof ResListFragmentSearch) {
            ResListFragmentSearch searchFragment = (ResListFragmentSearch) fragment.currentFragment;
            // A blurAlpha of exactly 0 counts as being at the top. That flag goes to both the
            // container's alpha list and the search sub-label.
            fragment.resetAlphaList(position, searchFragment.blurAlpha == 0.0f);
            searchFragment.resetSearchSubLable(searchFragment.blurAlpha == 0.0f);
        } else if (fragment.currentFragment instanceof ResListFragmentOnline) {
            ResListFragmentOnline onlineFragment = (ResListFragmentOnline) fragment.currentFragment;
            // For an online list, being at the top means lastScrollY equals 0.
            fragment.resetAlphaList(position, onlineFragment.lastScrollY == 0 ? true : false);
            onlineFragment.resetClassLandingPageFromStatIfNeed();
        } else if (fragment.currentFragment instanceof ResTabCategoryListFirstLevelFragment) {
            ResTabCategoryListFirstLevelFragment firstLevelFragment = (ResTabCategoryListFirstLevelFragment) fragment.currentFragment;
            ResListFragmentOnline onlineFragment = firstLevelFragment.selectedFragment();
            if (onlineFragment != null) {
                VRecyclerView recyclerView = onlineFragment.recyclerView;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        // For a category page the blur follows its selected child list: alpha 0
                        // when item 0 is the first fully visible item, otherwise 1. Only grid
                        // layouts are checked. With any other layout manager the blur is left as
                        // it is, but the landing-page statistic is still reset.
                        firstLevelFragment.updateBlurViewAlpha(gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? 0.0F : 1.0F, true, true, true);
                    }
                }
                onlineFragment.resetClassLandingPageFromStatIfNeed();
            }
        }
    }
}
