/*
 * Pager adapter with one page per tab, where each tab's category drives both the page's list
 * settings and fragment reuse. initArray turns the tabs into list-info records kept
 * index-for-index with the tabs. getItem builds a RecommendListFragment from the record at the
 * same index and caches it by category. release clears that cache and removes the fragments from
 * the manager.
 */
package com.evmerel.theme.mvp.recommend;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.RecommendListFragment;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.utils.ThemeFragmentManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.evmerel.theme.utils.CommonUtils2;

public class RecommendPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<CombinationlistItemVo> mTabItemList = null;
    /**
     * Keyed by category rather than position, so tabs that share a category get the same fragment
     * instance.
     */
    private HashMap<Integer, Fragment> mFragmentArray = new HashMap<>();
    private FragmentManager mFragmentManager;
    private int mType;
    private Fragment instantFragment;
    private ResListUtils.ResListInfo mResListInfo = new ResListUtils.ResListInfo();
    /**
     * Parallel to mTabItemList: entry i holds the list info for tab i.
     */
    private ArrayList<ResListUtils.ResListInfo> classificationList = null;

    public RecommendPagerAdapter(@NonNull FragmentManager fragmentManager) {
        this(fragmentManager, null);
    }

    public RecommendPagerAdapter(@NonNull FragmentManager fragmentManager, ArrayList<CombinationlistItemVo> tabList) {
        super(fragmentManager);
        this.mFragmentManager = fragmentManager;
        mTabItemList = tabList;
        initArray(mTabItemList);
    }

    @Override
    public int getCount() {
        return mTabItemList == null ? 0 : mTabItemList.size();
    }

    public Fragment getInstantFragment(int position) {
        if (mTabItemList == null || position >= mTabItemList.size()) {
            return null;
        }
        // Returns only a fragment that getItem has already created for this tab's category, or
        // null.
        return mFragmentArray.get(mTabItemList.get(position).getCategory());
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        if (mTabItemList == null || position >= mTabItemList.size()) {
            return null;
        }

        Fragment baseFragment = mFragmentArray.get(mTabItemList.get(position).getCategory());
        if (baseFragment != null) {
            return baseFragment;
        }

        // Relies on initArray having filled classificationList from the same tab list; with an
        // empty tab list getCount is 0, so no page is requested.
        RecommendListFragment fragment =
                new RecommendListFragment(classificationList.get(position));
        fragment.setIsInViewPager(true);
        mFragmentArray.put(mTabItemList.get(position).getCategory(), fragment);
        return fragment;
    }

    public void initArray(ArrayList<CombinationlistItemVo> tabList) {
        // A null or empty list leaves any earlier classificationList as it was.
        if (tabList != null && tabList.size() > 0) {
            if (classificationList == null) {
                classificationList = new ArrayList<>();
            } else {
                classificationList.clear();
            }

            for (int i = 0; i < tabList.size(); ++i) {
                ResListUtils.ResListInfo info =
                        ThemeFragmentManager.getResListInfo(tabList.get(i).getCategory());
                info.listType = 6;
                classificationList.add(info);
            }
        }
    }

    public void release() {
        // ThemeUtils.removeFragments runs whether or not the map held anything.
        if (!CommonUtils2.getInstance().isMapEmpty(mFragmentArray)) {
            mFragmentArray.clear();
            mFragmentArray = null;
        }
        ThemeUtils.removeFragments(mFragmentManager);
    }

}
