/*
 * Runs a tabbed pager of resource lists. Each tab is a ResListInfo built from a category list by
 * initArray, and each tab's fragment is created lazily and cached by resource type. Type 101 gets
 * a routed discovery fragment plus a service to wire its search listener, type 99 gets a feature
 * fragment, and other types get an online list fragment. destroyItem and finishUpdate log
 * framework exceptions instead of throwing. releaseRes nulls the cache, so it must be the last
 * call.
 */
package com.evmerel.theme.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import wallpaper2.MiscHelpers;
import app.maintab.search.OnSearchKeyChangeListener;
import app.service.RouteNavigator;

import com.evmerel.theme.ThemeFragmentManager;
import com.evmerel.theme.arouter.IDiscoverFragmentService;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.internal.ResFeatureFragment;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

import java.util.ArrayList;

public final class ClassPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Given to every fragment built or returned by getItem; null until set, and reset by
     * releaseRes.
     */
    public OnSearchKeyChangeListener searchKeyListener;
    /**
     * Keyed by resType, not page position, so tabs of the same type share one fragment.
     */
    public SparseArray<Fragment> fragmentArray;
    /**
     * One entry per tab in page order; null until initArray gets a non-empty list, and getCount
     * then reports 0.
     */
    public ArrayList<ResListUtils.ResListInfo> list;
    public final FragmentManager fragmentManager;
    /**
     * Set only when a type 101 page is built; releaseRes uses it to destroy that page.
     */
    public IDiscoverFragmentService discoverService;

    public ClassPagerAdapter(FragmentManager fm, ArrayList<CombinationlistItemVo> iterable, ResListUtils.ResListInfo info) {
        super(fm);
        list = null;
        fragmentArray = new SparseArray<Fragment>();

        fragmentManager = fm;
        initArray(iterable, info);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A failure while removing a page is logged as a notice and not rethrown.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("destroyItem: position ");
            sb.append(position);
            String msg = sb.toString();
            ThemeLog.nofi("ClassPagerAdapter", msg);
            super.destroyItem(container, position, object);
        } catch (Exception ex) {
            StringBuilder sb = new StringBuilder();
            sb.append("destroyItem: error == ");
            MiscHelpers.appendMessageAndNofe(ex, sb, "ClassPagerAdapter");
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Same handling as destroyItem: a failed commit is logged with its message only.
        try {
            super.finishUpdate(container);
        } catch (Exception e2) {
            Throwable throwable = e2;
            StringBuilder sb = new StringBuilder();
            sb.append("finishUpdate: error == ");
            sb.append(throwable.getMessage());
            ThemeLog.nofi("ClassPagerAdapter", sb.toString());
        }
    }

    @Override
    public int getCount() {
        ArrayList<ResListUtils.ResListInfo> listInfo = list;
        return listInfo == null ? 0 : listInfo.size();
    }

    public SparseArray<Fragment> getFragmentArray() {
        return fragmentArray;
    }

    /**
     * Looks up the cached fragment without creating one; null for a tab beyond the list or one not
     * yet built. A negative position throws from list.get.
     */
    public Fragment getInstantFragment(int position) {
        int resType = -1;
        if (list == null || position >= list.size()) {
            return null;
        } else {
            resType = list.get(position).resType;
            return fragmentArray.get(resType);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (list == null || position >= list.size()) {
            return null;
        }
        int resType = list.get(position).resType;
        Fragment frag = fragmentArray.get(resType);
        // On a cache hit the current listener is attached again, so a listener set after creation
        // still reaches online fragments.
        if (frag != null) {
            ThemeLog.v("ClassPagerAdapter", "fragment isAdded = " + frag.isAdded() + " fragment " + frag + " pos " + position + " resType " + resType);
            OnSearchKeyChangeListener listener = searchKeyListener;
            if (listener != null) {
                if (frag instanceof ThemeFragmentOnlineBase) {
                    ((ThemeFragmentOnlineBase)frag).setOnSearchKeyChangeListener(listener);
                }
            }
            return frag;
        }
        if (list.get(position).resType == 101) {
            // The routed fragment is not an online list fragment, so its listener goes through the
            // discovery service, when that service is found.
            frag = RouteNavigator.getFragment("/h5module/DiscoveryFragment");
            discoverService = (IDiscoverFragmentService)RouteNavigator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
            if (discoverService != null) {
                discoverService.setOnSearchKeyChangeListener(frag, searchKeyListener);
            }
        } else {
            ThemeFragmentOnlineBase impl = null;
            if (list.get(position).resType == 99) {
                ResListUtils.ResListInfo info = list.get(position);
                impl = ResFeatureFragment.newInstance(info);
                frag = impl;
            } else {
                impl = ThemeFragmentOnlineBase.newInstance(list.get(position));
                frag = impl;
            }
            // Both factories here return ThemeFragmentOnlineBase, so this check only filters out a
            // null result.
            if (frag instanceof ThemeFragmentOnlineBase) {
                impl.setOnSearchKeyChangeListener(searchKeyListener);
                impl.setIsInViewPager(true);
            }
        }
        // Stored under its type, so later getItem calls for this tab return the same instance.
        fragmentArray.put(list.get(position).resType, frag);
        return frag;
    }

    public void initArray(ArrayList<CombinationlistItemVo> list, ResListUtils.ResListInfo resListInfo) {
        // Falls back to 1 unless the requested type is among the tabs
        int defaultResType = 1;
        // A null or empty list leaves the existing tabs untouched; a non-empty one clears them
        // first and rebuilds them. With categories [1, 4, 9] and a requested resType 4, every tab
        // gets defaultResType 4, while a requested 7 leaves 1.
        if (list != null) {
            if (list.size() <= 0) {
                return;
            }
            int i = 0;
            if (this.list == null) {
                this.list = new ArrayList<ResListUtils.ResListInfo>();
            } else {
                this.list.clear();
            }

            if (resListInfo != null) {
                for (i = 0; i < list.size(); i++) {
                    CombinationlistItemVo vo = list.get(i);
                    if (vo.getCategory() == resListInfo.resType) {
                        defaultResType = resListInfo.resType;
                        break;
                    }
                }
            }

            for (i = 0; i < list.size(); i++) {
                // Each tab's info comes from ThemeFragmentManager by category; with no resListInfo
                // it is added unchanged.
                ResListUtils.ResListInfo info = ThemeFragmentManager.getResListInfo(list.get(i).getCategory());
                if (resListInfo != null) {
                    // Only 5 carries over; any other incoming listType becomes 6 for every tab.
                    if (resListInfo.listType == 5) {
                        info.listType = 5;
                    } else {
                        info.listType = 6;
                    }
                    info.defaultResType = defaultResType;
                    // The same tab item list reference is shared by all tabs.
                    info.mTabItemList = resListInfo.mTabItemList;
                    info.index = resListInfo.index;
                }
                this.list.add(info);
            }
        }
    }

    /**
     * The discovery fragment is destroyed through its service first, while it can still be fetched
     * from the cache that is cleared next.
     */
    public void releaseRes() {
        if (discoverService != null) {
            Fragment svc = fragmentArray.get(101);
            discoverService.destroy(svc);
            discoverService = null;
        }
        searchKeyListener = null;
        if (fragmentArray != null) {
            fragmentArray.clear();
            fragmentArray = null;
        }

        // Fragments are removed from the manager given at construction.
        ThemeUtils.removeFragments(fragmentManager);
    }

    public void setOnSearchKeyChangeListener(OnSearchKeyChangeListener searchKeyChangeListener2) {
        searchKeyListener = searchKeyChangeListener2;
    }
}
