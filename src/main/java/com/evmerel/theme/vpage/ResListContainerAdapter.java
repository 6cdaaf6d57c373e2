/*
 * Pages a list of ThemeItem tabs, building one resource-list fragment per tab on first request and
 * caching it in mFragmentArray. mType chooses the fragment class. 1003 gives ResListFragmentLocal,
 * or BehaviorWallpaperFragment for resType 13. 1004 gives ResListFragmentOnline, and 3 gives
 * ResListFragmentSearch. The cache key is the tab's resource string for the clock case and for
 * 1004 with subListType 12, and the category as a string in every other case. getInstantFragment
 * applies the same key rule but never creates a fragment.
 */
package com.evmerel.theme.vpage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.BehaviorWallpaperFragment;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.reslist.ResListFragmentOnline;
import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ResListContainerAdapter extends FragmentStatePagerAdapter {
    private static String TAG = "ResListContainerAdapter";
    private Fragment instantFragment;
    /**
     * Matters only when mType is 1003. It switches both the cache key and the fragment setup to
     * the clock branch.
     */
    private boolean mIsClock = false;
    private ArrayList<ThemeItem> mClassificationList = null;
    /**
     * String keys let both key styles share one map. Tabs that produce the same key share one
     * fragment.
     */
    private HashMap<String, Fragment> mFragmentArray = new HashMap();
    private ResListFragment.ResListListener mResListListener = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private int mType;
    /**
     * Online fragments built for exchange receive a clone of this object. setResListLoadInfo
     * replaces it.
     */
    protected ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();

    public ResListContainerAdapter(FragmentManager fm) {
        // With no tabs, getCount is 0 and getItem returns null.
        this(fm, null, null, 1003);
    }

    public ResListContainerAdapter(FragmentManager fm, ArrayList<ThemeItem> classificationList, ResListUtils.ResListInfo info, int type) {
        super(fm);
        this.mClassificationList = classificationList;
        this.mResListInfo = info;
        this.mType = type;
    }

    public void setResListListener(ResListFragment.ResListListener listener) {
        this.mResListListener = listener;
    }

    public void setIsClock(boolean isClock) {
        this.mIsClock = isClock;
    }

    public int getCount() {
        return this.mClassificationList == null ? 0 : this.mClassificationList.size();
    }
    public int getResType(int pos) {
        if (this.mClassificationList == null || pos >= this.mClassificationList.size()) {
            // With no list, or a position past its end, the result falls back to 1.
            return 1;
        }
        return this.mClassificationList.get(pos).getCategory();
    }

    public Fragment getInstantFragment(int pos) {
        if (pos < 0) {
            return null;
        }
        Fragment fragment = null;
        if (this.mClassificationList != null && pos >= 0 && pos < this.mClassificationList.size()) {
            // When mType is 1004, mResListInfo must be non-null because subListType is read here.
            // For 1003 with mIsClock set, the check stops before reaching it.
            if ((this.mType == 1003 && this.mIsClock) || (this.mType == 1004 && this.mResListInfo.subListType == 12)) {
                fragment = (Fragment) this.mFragmentArray.get(this.mClassificationList.get(pos).getTabResString());
            } else {
                fragment = (Fragment) this.mFragmentArray.get(String.valueOf(this.mClassificationList.get(pos).getCategory()));
            }
        }
        return fragment;
    }

    public Fragment getItem(int pos) {
        if (this.mClassificationList != null && pos >= 0 && pos < this.mClassificationList.size()) {
            Fragment item = null;
            if ((this.mType == 1003 && this.mIsClock) || (this.mType == 1004 && this.mResListInfo.subListType == 12)) {
                item = (Fragment) this.mFragmentArray.get(((ThemeItem) this.mClassificationList.get(pos)).getTabResString());
            } else {
                item = (Fragment) this.mFragmentArray.get(String.valueOf(((ThemeItem) this.mClassificationList.get(pos)).getCategory()));
            }
            if (item != null) {
                return item;
            }
            ResListUtils.ResListInfo info;
            // Non-empty itemVos entries are matched to tabs by position, so itemVos needs an entry
            // for every tab. An entry taken from the list is the list's own object and is changed
            // below. With an empty list, each tab gets mResListInfo.getClone().
            if (this.mResListInfo.itemVos.size() > 0) {
                info = (ResListUtils.ResListInfo) this.mResListInfo.itemVos.get(pos);
            } else {
                info = initResListInfo();
            }
            // Set for every tab, so a tab with category 13 yields info.resType 13. The 1003 branch
            // below checks that value.
            info.resType = ((ThemeItem) this.mClassificationList.get(pos)).getCategory();
            if (this.mType == 1003 && this.mIsClock) {
                // The tab position is stored on both the info and the fragment.
                info.nightPearTab = pos;
                ResListFragment fragment = new ResListFragmentLocal(info);
                fragment.setIsInViewPager(true);
                fragment.setIsShowTitleLayout(false);
                fragment.setResListListener(this.mResListListener);
                fragment.nightPearTab = pos;
                this.mFragmentArray.put(this.mClassificationList.get(pos).getTabResString(), fragment);
                item = fragment;
            } else if (this.mType == 1003) {
                // A tab list with two or more entries is emptied before the info reaches the
                // fragment. A single entry is kept.
                if (info.tabList != null && info.tabList.size() > 1) {
                    info.tabList.clear();
                }
                ResListFragment fragment;
                // Unlike the other branches, this one sets neither the view-pager flag nor the
                // listener.
                if (info.resType == 13) {
                    fragment = new BehaviorWallpaperFragment(info);
                } else {
                    fragment = new ResListFragmentLocal(info);
                }
                fragment.setIsShowTitleLayout(false);
                this.mFragmentArray.put(String.valueOf(this.mClassificationList.get(pos).getCategory()), fragment);
                item = fragment;
            } else if (this.mType == 1004) {
                ResListFragmentOnline fragment = new ResListFragmentOnline(info);
                fragment.setIsInViewPager(true);
                fragment.setIsShowTitleLayout(false);
                // Exchange data travels in the fragment's arguments, and each exchange fragment
                // gets its own clone of the load info.
                if (info.isExchange) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isExchange", info.isExchange);
                    bundle.putString("redeemCode", info.redeemCode);
                    fragment.setArguments(bundle);
                    if (this.mResListLoadInfo != null) {
                        fragment.setResListLoadInfo(this.mResListLoadInfo.getClone());
                    }
                }
                if (this.mResListInfo.subListType == 12) {
                    // The emptiness check reads the adapter's shared info, but the value is
                    // written to the per-tab info, computed from that tab's resType and position.
                    if (TextUtils.isEmpty(this.mResListInfo.subListTypeValue)) {
                        info.subListTypeValue = ResListUtils.getRankCt(info.resType, pos);
                    }
                    this.mFragmentArray.put(this.mClassificationList.get(pos).getTabResString(), fragment);
                } else {
                    this.mFragmentArray.put(String.valueOf(this.mClassificationList.get(pos).getCategory()), fragment);
                }
                item = fragment;
            } else if (this.mType == 3) {
                ResListFragment fragment = new ResListFragmentSearch(info);
                fragment.setIsInViewPager(true);
                fragment.setIsShowTitleLayout(false);
                // Search fragments are told their own position in the pager.
                fragment.setPosInViewPager(pos);
                fragment.setResListListener(this.mResListListener);
                this.mFragmentArray.put(String.valueOf(this.mClassificationList.get(pos).getCategory()), fragment);
                item = fragment;
            }
            // For any mType other than 1003, 1004 or 3, this returns null and caches nothing.
            return item;
        }
        return null;
    }

    private ResListUtils.ResListInfo initResListInfo() {
        return this.mResListInfo.getClone();
    }

    public void setResListLoadInfo(ResListUtils.ResListLoadInfo info) {
        this.mResListLoadInfo = info;
    }
}
