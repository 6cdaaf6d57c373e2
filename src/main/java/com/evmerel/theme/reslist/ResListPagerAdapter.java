/*
 * Supplies one list fragment per ThemeItem tab to a ViewPager, building each lazily in getItem and
 * caching it in fragmentCache so later lookups reuse it. The list type, the clock flag and the
 * resListInfo sub-list type decide which fragment class is built and whether a tab is keyed by its
 * tab resource string or by its category. setIsClock, setResListListener and setResListLoadInfo
 * are read only when a fragment is created, so they must be called before the pages are built.
 * updateClassificationList swaps the tab data and empties the cache, and setPrimaryItem tracks the
 * visible page.
 */
package com.evmerel.theme.reslist;

import app.waterfall.presenter.ResListListener;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.LocalResListFragment;
import com.evmerel.theme.OnlineResListFragment;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ThemeItem> items = null;
    /**
     * Keys are either the tab resource string or the category as text. Two items with the same
     * category share one entry when keyed by category, so the second tab gets the first tab's
     * fragment.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();
    private ResListFragment.ResListListener resListListener = null;
    private ResListUtils.ResListInfo resListInfo = null;
    private int listType;
    private boolean isClock = false;
    private Fragment currentFragment;
    protected ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();

    public ResListPagerAdapter(FragmentManager fm, ArrayList<ThemeItem> items, ResListUtils.ResListInfo resListInfo, int listType) {
        super(fm);

        this.items = items;
        this.resListInfo = resListInfo;
        this.listType = listType;
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns null when items is null, when position is past the end, or when listType is none
        // of 1003, 1004 or 3.
        if (items != null && (position < items.size())) {
            Fragment fragment;
            // This key rule must match the one in getInstantFragment(int), or cached fragments
            // would not be found there.
            if ((listType == 1003 && isClock)
                    || (listType == 1004 && resListInfo.subListType == 12)) {
                fragment = fragmentCache.get(items.get(position).getTabResString());
            } else {
                fragment = fragmentCache.get(String.valueOf(items.get(position).getCategory()));
            }
            if (fragment != null) {
                return fragment;
            }

            // The tab's category becomes resType on the object returned by getClone, while
            // resListInfo itself is left unchanged for the other tabs.
            ResListUtils.ResListInfo resListClock = resListInfo.getClone();
            resListClock.resType = items.get(position).getCategory();
            // Only list type 1003 with the clock flag set passes the position as the tab index and
            // hands the listener to a LocalResListFragment.
            if (listType == 1003 && isClock) {
                resListClock.nightPearTab = position;
                LocalResListFragment localResListFragment = new LocalResListFragment(resListClock);
                localResListFragment.setIsInViewPager(true);
                localResListFragment.setIsShowTitleLayout(false);
                localResListFragment.setResListListener(resListListener);
                localResListFragment.setNightPearTab(position);
                fragmentCache.put(items.get(position).getTabResString(), localResListFragment);
                return localResListFragment;
            }
            if (listType == 1003) {
                LocalResListFragment localResListFragment = new LocalResListFragment(resListClock);
                localResListFragment.setIsInViewPager(true);                
                localResListFragment.setIsShowTitleLayout(false);
                fragmentCache.put(String.valueOf(items.get(position).getCategory()), localResListFragment);
                return localResListFragment;
            }
            if (listType == 1004) {
                OnlineResListFragment onlineResListFragment = new OnlineResListFragment(resListClock);
                onlineResListFragment.setIsInViewPager(true);
                onlineResListFragment.setIsShowTitleLayout(false);
                // Only exchange mode gets the redeem arguments and a copy of the load info. The
                // null check is needed because setResListLoadInfo can replace the default instance
                // with null.
                if (resListClock.isExchange) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isExchange", resListClock.isExchange);
                    bundle.putString("redeemCode", resListClock.redeemCode);
                    onlineResListFragment.setArguments(bundle);
                    if (resListLoadInfo != null) {
                        onlineResListFragment.setResListLoadInfo(resListLoadInfo.getClone());
                    }
                }
                if (resListInfo.subListType == 12) {
                    // The rank value is derived from the tab's resType and its position. Each tab
                    // is cached under its tab string, matching the key rule above.
                    resListClock.subListTypeValue = ResListUtils.getRankCt(resListClock.resType, position);
                    fragmentCache.put(items.get(position).getTabResString(), onlineResListFragment);
                } else {
                    fragmentCache.put(String.valueOf(items.get(position).getCategory()), onlineResListFragment);
                }
                
                return onlineResListFragment;
            }
            // Search fragments are told their page index and receive the listener.
            if (listType == 3) {
                ResListFragmentSearch resListFragmentSearch = new ResListFragmentSearch(resListClock);
                resListFragmentSearch.setIsInViewPager(true);
                resListFragmentSearch.setIsShowTitleLayout(false);
                resListFragmentSearch.setPosInViewPager(position);
                resListFragmentSearch.setResListListener(resListListener);
                fragmentCache.put(String.valueOf(items.get(position).getCategory()), resListFragmentSearch);
                return resListFragmentSearch;
            }

        }
        return null;
    }

    @Override
    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final void setResListListener(ResListFragment.ResListListener resListListener) {
        this.resListListener = resListListener;
    }

    /**
     * Looks a fragment up without creating it, so it returns null for a page that getItem has not
     * built yet or that was dropped by updateClassificationList.
     */
    public final Fragment getInstantFragment(int position) {
        if (items != null && (position < items.size())) {
            if ((listType == 1003 && isClock)
                    || (listType == 1004 && resListInfo.subListType == 12)) {
                return fragmentCache.get(items.get(position).getTabResString());
            } else {
                return fragmentCache.get(String.valueOf(items.get(position).getCategory()));
            }
        } else {
            return null;
        }
    }

    /**
     * Falls back to 1 when items is null or position is past the end.
     */
    public final int getResType(int position) {
        if (items != null && (position < items.size())) {
            return items.get(position).getCategory();
        } else {
            return 1;
        }
    }

    public final void setIsClock(boolean isClock) {
        this.isClock = isClock;
    }

    public final void setResListLoadInfo(ResListUtils.ResListLoadInfo resListLoadInfo) {
        this.resListLoadInfo = resListLoadInfo;
    }

    /**
     * The pager calls this with the page it shows, and the stored value is what
     * getInstantFragment() returns.
     */
    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (currentFragment != object) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns null until the pager has called setPrimaryItem at least once.
     */
    public final Fragment getInstantFragment() {
        return currentFragment;
    }

    /**
     * Clearing the cache makes getItem build new fragments from the new list rather than return
     * ones tied to the old categories.
     */
    public final void updateClassificationList(ArrayList<ThemeItem> classificationList) {
        this.items = classificationList;
        fragmentCache.clear();
        notifyDataSetChanged();
    }
}
