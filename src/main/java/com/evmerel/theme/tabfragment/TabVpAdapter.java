/*
 * Supplies one TabItemListFragment per tab component to a classic ViewPager through
 * FragmentStatePagerAdapter. Fragments are created lazily in getItem and kept in fragmentCache by
 * position. setTabComponentList swaps the list, empties the cache and notifies the pager.
 * setPrimaryItem records the page being shown, which getCurrentFragment and updateResListInfo rely
 * on.
 */
package com.evmerel.theme.tabfragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

public class TabVpAdapter extends FragmentStatePagerAdapter {
    public ArrayList<TabComponentVo> tabComponents;
    /**
     * Keyed by pager position in getItem and cleared whenever the tab list is replaced.
     */
    public SparseArray<TabItemListFragment> fragmentCache = new SparseArray<>();
    /**
     * The last object passed to setPrimaryItem; null until the pager first sets one.
     */
    public TabItemListFragment primaryFragment;
    public final ResListUtils.ResListInfo resListInfo;
    public boolean secondaryMode = false;

    public TabVpAdapter(FragmentManager fragmentManager, ResListUtils.ResListInfo resListInfo) {
        super(fragmentManager);
        this.resListInfo = resListInfo;
    }

    public TabVpAdapter(FragmentManager fragmentManager, ResListUtils.ResListInfo resListInfo, boolean secondaryMode) {
        super(fragmentManager);
        this.resListInfo = resListInfo;
        this.secondaryMode = secondaryMode;
    }

    @Override
    public int getCount() {
        // A count of 0 for a null list means the pager asks getItem for nothing before
        // setTabComponentList runs, so getItem reads tabComponents without a null check.
        return tabComponents == null ? 0 : tabComponents.size();
    }

    public TabItemListFragment getCurrentFragment(int position) {
        // Returns the shown page whatever the position. Only without one does it look in the cache
        // under the tab's category value, and an out-of-range position gives null.
        if (primaryFragment != null) {
            return primaryFragment;
        } else if (tabComponents != null && position < tabComponents.size()) {
            TabComponentVo tabComponent = tabComponents.get(position);
            return fragmentCache.get(tabComponent.getCategory());
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        TabItemListFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            ResListUtils.ResListInfo newResListInfo = null;
            if (resListInfo != null) {
                // Each fragment receives the result of getClone with isTabFragment set rather than
                // the shared resListInfo. A null resListInfo yields null info and an empty page
                // name.
                newResListInfo = resListInfo.getClone();
                newResListInfo.isTabFragment = true;
            }
            fragment = new TabItemListFragment(newResListInfo, secondaryMode);
            Bundle bundle = new Bundle();
            bundle.putSerializable("TabComponentVo", tabComponents.get(position));
            bundle.putString("pageName", resListInfo != null ? resListInfo.title : "");
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    public SparseArray<TabItemListFragment> getNeedFragment() {
        return fragmentCache;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (tabComponents == null || position >= tabComponents.size()) {
            return super.getPageTitle(position);
        }
        return tabComponents.get(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever creates TabItemListFragment pages.
        primaryFragment = (TabItemListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public void setTabComponentList(ArrayList<TabComponentVo> tabComponents) {
        this.tabComponents = tabComponents;
        // Dropping cached fragments stops getItem from returning a fragment built for the tab that
        // used to sit at that position.
        fragmentCache.clear();
        notifyDataSetChanged();
    }

    public void updateResListInfo(ResListUtils.ResListInfo resListInfo) {
        // Only the displayed fragment gets the new info; fragments in the cache keep theirs.
        if (primaryFragment != null){
            primaryFragment.updateResListInfo(resListInfo);
        }
    }
}
