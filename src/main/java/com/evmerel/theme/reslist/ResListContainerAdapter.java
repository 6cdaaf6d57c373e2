/*
 * Pager adapter that builds one child list fragment per ThemeItem tab and caches each in
 * instantFragments under a key: the tab's getTabResString for type 1004 with subListType 12 and
 * for subListType 24, otherwise the category as a string. getItem reuses a cached fragment or
 * creates one from a ResListInfo clone whose resType is the tab's category; type picks the class,
 * with 1003 giving local, 1004 online or first-level category, and 3 search pages. destroyItem
 * drops cache entries, updateClassificationList clears the cache, and release empties and nulls
 * it, so release must be the adapter's last use.
 */
package com.evmerel.theme.reslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evmerel.theme.ItemEventListener;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResListContainerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private static final String TAG = "ResListContainerAdapter";
    /**
     * The constructor fills its own copy, but updateClassificationList stores the caller's list
     * itself, and release clears whichever list is held.
     */
    public ArrayList<ThemeItem> items;
    /**
     * Page fragments keyed as getInstantKey describes; cleared on data change, pruned in
     * destroyItem, set to null by release.
     */
    public HashMap<String, Fragment> instantFragments = new HashMap<>();
    /**
     * Handed only to search pages (type 3) at creation, so setting it later does not reach pages
     * that already exist.
     */
    public ItemEventListener resListListener = null;
    /**
     * Page family: 1003 local, 1004 online, 3 search; any other value makes getItem return null.
     */
    public final int type;
    public ResListUtils.ResListInfo resListInfo = null;
    /**
     * Created only for type 3 and shared by every search page.
     */
    public RequestAiItem requestAiItem = null;
    /**
     * The fragment last passed to setPrimaryItem, returned by getInstantFragment().
     */
    public Fragment primaryFragment;
    /**
     * Cloned into online pages only when their ResListInfo clone is an exchange list.
     */
    public ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();

    public void setFragmentArguments(Bundle bundle) {
    }

    /** Whether the pages belong to the clock selector entry of the local list. */
    public boolean isClock = false;

    public void setIsClock(boolean isClock) {
        this.isClock = isClock;
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not alter
     * the pages; a null items list makes addAll throw.
     */
    public ResListContainerAdapter(FragmentManager fm, ArrayList<ThemeItem> items,
                                   ResListUtils.ResListInfo resListInfo, int type, boolean isSync) {
        super(fm);
        this.items = new ArrayList();
        this.items.addAll(items);
        this.resListInfo = resListInfo;
        this.type = type;
        if (type == 3) {
            this.requestAiItem = new RequestAiItem(true);
        }
    }

    /**
     * Drops every cached fragment before notifyDataSetChanged, so later getItem calls create new
     * fragments instead of returning pages for the old tabs.
     */
    public void updateClassificationList(ArrayList<ThemeItem> items) {
        this.items = items;
        this.instantFragments.clear();
        notifyDataSetChanged();
    }

    public Fragment getInstantFragment() {
        return this.primaryFragment;
    }

    /**
     * Null for an out-of-range position, an empty key, or a key with no cached page.
     */
    public Fragment getInstantFragment(int position) {
        String instantKey = getInstantKey(position);
        return !TextUtils.isEmpty(instantKey) ? (Fragment) this.instantFragments.get(instantKey) : null;
    }

    /**
     * Key rule shared with destroyItem: tab string when type is 1004 with subListType 12, or when
     * subListType is 24 for any type, category otherwise; a category-5 tab in a 1003 list gives
     * "5". Null for a null list or out-of-range position.
     */
    public String getInstantKey(int position) {
        ArrayList<ThemeItem> arrayList = this.items;
        if (arrayList == null || position < 0 || position >= arrayList.size()) {
            return null;
        }
        if ((this.type == 1004 && this.resListInfo.subListType == 12)
                || this.resListInfo.subListType == 24) {
            return this.items.get(position).getTabResString();
        }
        return String.valueOf(this.items.get(position).getCategory());
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        ThemeLog.i(TAG, " type: " + this.type + ", false");
        // An empty list or a position past the end yields no page.
        if (CommonUtils2.getInstance().isListEmpty(this.items) || position >= this.items.size()) {
            return null;
        }
        int i = this.type;
        ResListUtils.ResListInfo info = this.resListInfo;
        // Cache lookup by tab string for these list kinds and by category string for the rest; a
        // null item counts as uncached.
        if ((i == 1004 && info.subListType == 12) || info.subListType == 24
                || info.subListType == 18) {
            ThemeItem item = this.items.get(position);
            if (item != null && instantFragments.containsKey(item.getTabResString())) {
                fragment = instantFragments.get(item.getTabResString());
            } else {
                fragment = null;
            }
        } else {
            ThemeItem item = this.items.get(position);
            if (item != null && instantFragments.containsKey(String.valueOf(item.getCategory()))) {
                fragment = instantFragments.get(String.valueOf(item.getCategory()));
            } else {
                fragment = null;
            }
        }
        if (fragment != null) {
            return fragment;
        }
        // Each page gets its own clone of resListInfo with resType set to the tab's category, so
        // per-page edits below never reach the shared info.
        ResListUtils.ResListInfo clone = info.getClone();
        clone.resType = this.items.get(position).getCategory();
        if (this.type == 1003) {
            ResListFragmentLocal resList = new ResListFragmentLocal(clone);
            resList.setIsInViewPager(true);
            resList.setIsShowTitleLayout(false);
            instantFragments.put(String.valueOf(this.items.get(position).getCategory()), resList);
            return resList;
        }
        if (this.type == 1004) {
            // controlIcon needs subListType 16 or 17 plus control-center support; simpleStyle
            // needs subListType 18.
            boolean controlIcon = info == null
                    || ((info.subListType != 16 && info.subListType != 17) || !CommonUtils2.isSupportControlCenter()) ? false : true;
            boolean simpleStyle = (info == null || info.subListType != 18)
                    ? false : true;
            // The online list is built on pads, when neither flag holds, or for any category other
            // than 1; only category 1 on a non-pad with either flag gets the first-level fragment.
            // With subListType 18 on a phone, category 1 gives the first-level fragment and
            // category 2 the online list.
            if (CommonUtils2.getInstance().isPad() || ((!controlIcon && !simpleStyle)
                    || this.items.get(position).getCategory() != 1)) {
                ResListFragmentOnline onlineList = new ResListFragmentOnline(clone);
                onlineList.setIsInViewPager(true);
                onlineList.setIsShowTitleLayout(false);
                // Exchange lists receive isExchange and redeemCode as arguments and their own copy
                // of the load info.
                if (clone.isExchange) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isExchange", clone.isExchange);
                    bundle.putString("redeemCode", clone.redeemCode);
                    onlineList.setArguments(bundle);
                    if (this.resListLoadInfo != null) {
                        onlineList.setResListLoadInfo(this.resListLoadInfo.getClone());
                    }
                }
                // Ranking pages take subListTypeValue from getRankCt for this resType and
                // position, and are cached under the tab string so getInstantKey finds them.
                if (info.subListType == 12) {
                    clone.subListTypeValue = ResListUtils.getRankCt(clone.resType, position);
                    instantFragments.put(this.items.get(position).getTabResString(), onlineList);
                } else if (info.subListType == 17) {
                    Bundle bundleS = new Bundle();
                    bundleS.putInt("subResType", info.getClone().resType);
                    onlineList.setArguments(bundleS);
                    instantFragments.put(String.valueOf(this.items.get(position).getCategory()), onlineList);
                } else if (info.subListType == 24) {
                    ViewItemVo itemVo = null;
                    if (info.gridItemList != null && info.gridItemList.size() > 0) {
                        itemVo = info.gridItemList.get(position);
                    }
                    if (itemVo == null || itemVo.getContentType() != 18) {
                        clone.tabNameBelongTo = itemVo.getTitle();
                        clone.classLandingPageFrom = 1;
                        clone.subListTypeValue = itemVo.getContentDestination();
                    } else {
                        clone.subListType = 23;
                        clone.tabNameBelongTo = itemVo.getTitle();
                        clone.classLandingPageFrom = 1;
                        clone.cfrom = DataGatherUtils.getRankResLayoutCfrom(info.resType);
                        clone.subListTypeValue = itemVo.getDescription();
                    }
                    instantFragments.put(this.items.get(position).getTabResString(), onlineList);
                } else {
                    instantFragments.put(String.valueOf(this.items.get(position).getCategory()), onlineList);
                }
                return onlineList;
            }
            ResTabCategoryListFirstLevelFragment simpleStyleCategoryListFirstLevelFragment
                    = new ResTabCategoryListFirstLevelFragment(clone);
            // Only resTypes 1, 5 and 20 are passed on as the sub resource type.
            if (info.getClone().resType == 1 || info.getClone().resType == 5 || info.getClone().resType == 20) {
                simpleStyleCategoryListFirstLevelFragment.setSubResType(info.getClone().resType);
            }
            instantFragments.put(String.valueOf(this.items.get(position).getCategory()), simpleStyleCategoryListFirstLevelFragment);
            return simpleStyleCategoryListFirstLevelFragment;
        }
        // Search pages also receive their pager index, the shared RequestAiItem and the current
        // listener.
        if (this.type == 3) {
            ResListFragmentSearch resList3 = new ResListFragmentSearch(clone);
            resList3.setIsInViewPager(true);
            resList3.setIsShowTitleLayout(false);
            resList3.setPosInViewPager(position);
            resList3.setSearchRequestItem(this.requestAiItem);
            resList3.setResListListener(this.resListListener);
            instantFragments.put(String.valueOf(this.items.get(position).getCategory()), resList3);
            return resList3;
        }
        return null;
    }

    /**
     * Falls back to 1 for a null list or a position past the end.
     */
    public int getResType(int position) {
        ArrayList<ThemeItem> arrayList = this.items;
        return (arrayList == null || position >= arrayList.size())
                ? 1
                : this.items.get(position).getCategory();
    }

    @Override
    public int getCount() {
        ArrayList<ThemeItem> arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Afterwards instantFragments is null, so getItem and getInstantFragment(int) must not be
     * called again.
     */
    public void release() {
        HashMap hashMap = this.instantFragments;
        if (hashMap != null) {
            hashMap.clear();
            this.instantFragments = null;
        }
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
        }
        this.resListListener = null;
    }

    public void setResListListener(ItemEventListener itemEventListener) {
        this.resListListener = itemEventListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            String instantKey = getInstantKey(position);
            // On phone or flip devices the cached page's arguments are cleared before its entry is
            // dropped.
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                Fragment fragment = (Fragment) this.instantFragments.get(instantKey);
                if (fragment != null) {
                    Bundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        arguments.clear();
                    }
                }
            }
            // The key comes from the current items, so it only matches the cached entry if the tab
            // list has not changed since the page was created.
            this.instantFragments.remove(instantKey);
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("destroyItem: error == "), TAG);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        ThemeLog.i(TAG, " getItemPosition : ");
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the visible page for getInstantFragment().
        if (this.primaryFragment != object) {
            this.primaryFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public void setResListLoadInfo(ResListUtils.ResListLoadInfo resListLoadInfo) {
        this.resListLoadInfo = resListLoadInfo;
    }
}
