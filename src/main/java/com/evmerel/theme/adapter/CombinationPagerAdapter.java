/*
 * Supplies one list fragment per combination entry to a state-saving view pager, and caches each
 * fragment by the entry's category so later requests reuse it. The constructor creates the empty
 * cache and fills the entry list through initArray. getItem creates and caches fragments on
 * demand, and getInstantFragment only reads that cache. scrollToTop walks the same cache. getCount
 * and both lookups read the one combinations list, so an entry's index in that list is its pager
 * page.
 */
package com.evmerel.theme.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.service.RouteNavigator;

import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.internal.ResNewListFragment;
import com.evmerel.theme.service.BaseRichUiService;

import java.util.ArrayList;

public final class CombinationPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Stays null until initArray receives a non-empty list, and getCount reports 0 while it is
     * null.
     */
    public ArrayList combinations;
    /**
     * Keyed by entry category, not by page index, so entries with the same category share one
     * fragment.
     */
    public final SparseArray fragmentCache;

    public CombinationPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList arrayList = this.combinations;
        // A missing list or a position past the end yields null instead of an exception.
        if (arrayList != null && position < arrayList.size()) {
            SparseArray sparseArray = this.fragmentCache;
            Fragment fragment = (Fragment) sparseArray.get(((CombinationlistItemVo) this.combinations.get(position)).getCategory());
            // A cached fragment is reused and only told its current page, because an entry can
            // move to another index after initArray refills the list.
            if (fragment == null) {
                ResNewListFragment listFragment = ResNewListFragment.newInstance();
                Bundle bundle = new Bundle();
                CombinationlistItemVo combinationlistItemVo = (CombinationlistItemVo) this.combinations.get(position);
                // The fragment receives its entry as a serializable argument under the key
                // "CombinationlistItem".
                bundle.putSerializable("CombinationlistItem", combinationlistItemVo);
                listFragment.setArguments(bundle);
                listFragment.setIsInViewPager(true);
                listFragment.setPositionInViewPager(position);
                sparseArray.put(combinationlistItemVo.getCategory(), listFragment);
                fragment = listFragment;
            } else {
                ((ResNewListFragment) fragment).setPositionInViewPager(position);
            }
            return fragment;
        }
        return null;
    }

    /**
     * A null or empty input leaves the current entries as they are. Any other input replaces them,
     * so passing [A, B] after [C] leaves exactly [A, B].
     */
    public void initArray(ArrayList<CombinationlistItemVo> listItems) {
        if (listItems != null && listItems.size() > 0) {
            if (this.combinations == null) {
                this.combinations = new ArrayList();
            } else {
                this.combinations.clear();
            }
            this.combinations.addAll(listItems);
        }
    }

    @Override
    public int getCount() {
        ArrayList arrayList = this.combinations;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public Fragment getInstantFragment(int position) {
        ArrayList arrayList = this.combinations;
        if (arrayList != null && position < arrayList.size()) {
            return (Fragment) this.fragmentCache.get(((CombinationlistItemVo) this.combinations.get(position)).getCategory());
        }
        return null;
    }

    public CombinationPagerAdapter(FragmentManager fragmentManager, ArrayList<CombinationlistItemVo> combinations) {
        super(fragmentManager);
        // Starting from null makes initArray build a new list and copy the caller's entries into
        // it, so the adapter never holds the caller's list itself.
        this.combinations = null;
        this.fragmentCache = new SparseArray();
        initArray(combinations);
    }

    public void scrollToTop() {
        SparseArray sparseArray = this.fragmentCache;
        // With no cached fragments there is nothing to scroll.
        if (sparseArray == null || sparseArray.size() <= 0) {
            return;
        }
        // The service is looked up once per call. If it is absent, the loop visits every fragment
        // and does nothing.
        BaseRichUiService baseRichUiService = RouteNavigator.getService(BaseRichUiService.class);
        for (int i = 0; i < sparseArray.size(); i++) {
            Fragment fragment = (Fragment) sparseArray.get(sparseArray.keyAt(i));
            if (baseRichUiService != null) {
                baseRichUiService.recycleScrollToTop(fragment);
            }
        }
    }
}
