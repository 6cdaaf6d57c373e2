/*
 * Supplies a view pager with one list fragment per item of a combination list, creating each
 * fragment lazily and reusing it afterwards. Fragments are cached by the item's category rather
 * than by page position. A page whose item keeps its category therefore gets the same fragment
 * back, even after the list is reloaded through initArray. Component data is handed to a fragment
 * only when it is set before that fragment is first built; fragments already cached keep what they
 * had. scrollToTop reaches every fragment built so far.
 */
package com.evmerel.theme.featurepage;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.common.CombinationlistComponentVo;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.internal.ResNewListFragment;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import java.util.ArrayList;

public class FeaturePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<CombinationlistItemVo> itemList = null;
    public ThemeListFragmentBase.FragListener fragmentListener = null;
    /**
     * Keyed by category from getItem; nothing here removes entries, so fragments outlive changes
     * to the item list.
     */
    public SparseArray<ResNewListFragment> fragmentCache;
    public Fragment primaryFragment;
    public CombinationlistComponentVo componentData;

    public FeaturePagerAdapter(FragmentManager fragmentManager) {
        this(fragmentManager, null);
    }

    public FeaturePagerAdapter(FragmentManager fragmentManager, ArrayList<CombinationlistItemVo> arrayList) {
        super(fragmentManager);
        this.fragmentCache = new SparseArray<>();
        initArray(arrayList);
    }

    @Override
    public int getCount() {
        if (this.itemList == null) {
            return 0;
        }
        return this.itemList.size();
    }

    public Fragment getInstantFragment(int position) {
        // Only looks up and never creates a fragment, unlike getItem, so it returns null for a
        // page not yet built. A negative position still reaches ArrayList.get and throws.
        if (this.itemList == null || position >= itemList.size()) {
            return null;
        }
        CombinationlistItemVo combinationlistItem = this.itemList.get(position);
        return this.fragmentCache.get(combinationlistItem.getCategory());
    }

    @Override
    public Fragment getItem(int position) {
        if (this.itemList == null || position >= this.itemList.size()) {
            return null;
        }
        CombinationlistItemVo combinationlistItem = this.itemList.get(position);
        ResNewListFragment fragment = this.fragmentCache.get(combinationlistItem.getCategory());
        if (fragment == null) {
            fragment = new ResNewListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CombinationlistItem", combinationlistItem);
            fragment.setArguments(bundle);
            if (componentData != null) {
                fragment.setMoudleInfo(componentData);
            }
            fragment.setIsInViewPager(true);
            fragment.setPositionInViewPager(position);
            this.fragmentCache.put(combinationlistItem.getCategory(), fragment);
        } else {
            // After a reload a cached fragment may sit at another page, so its position is
            // refreshed on every lookup.
            fragment.setPositionInViewPager(position);
        }
        return fragment;
    }

    public Fragment getNeedFragment(int position) {
        return this.fragmentCache.get(position);
    }

    public void initArray(ArrayList<CombinationlistItemVo> arrayList) {
        // A null or empty list is ignored and the current items stay. Otherwise the items are
        // copied into the adapter's own list, replacing the previous ones.
        if (arrayList != null && arrayList.size() > 0) {
            if (this.itemList == null) {
                this.itemList = new ArrayList<>();
            } else {
                this.itemList.clear();
            }
            this.itemList.addAll(arrayList);
        }
    }

    public void scrollToTop() {
        if (this.fragmentCache != null && this.fragmentCache.size() > 0) {
            for (int i = 0; i < this.fragmentCache.size(); i++) {
                int key = this.fragmentCache.keyAt(i);
                this.fragmentCache.get(key).recycleScrollToTop();
            }
        }
    }

    public void setComponentData(CombinationlistComponentVo componentData) {
        this.componentData = componentData;
    }
}
