/*
 * Backs a tabbed pager of classification lists: initArray turns each category into a ResListInfo,
 * and getItem builds each tab's fragment on first request and caches it in fragmentArray keyed by
 * resType rather than position. Type 101 gets a discovery fragment from ServiceLocator, whose
 * service is kept for teardown; type 99 gets a ResFeatureFragment; any other type gets a plain
 * ThemeFragmentOnlineBase. Each is wired to the shared search key listener. releaseRes destroys
 * the discovery fragment through its service, drops the cache and removes fragments from the
 * manager, so it has to come after all other use. Exceptions from destroyItem and finishUpdate are
 * logged instead of thrown.
 */
package com.evmerel.theme.classification;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import router.ServiceLocator;

import com.evmerel.theme.arouter.IDiscoverFragmentService;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.internal.ResFeatureFragment;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFragmentManager;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import app.maintab.search.OnSearchKeyChangeListener;

import java.util.ArrayList;

public class ClassPagerAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "ClassPagerAdapter";
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    /**
     * Tab list built by initArray. It stays null until a non-empty classification list arrives,
     * which keeps getCount at 0.
     */
    public ArrayList<ResListUtils.ResListInfo> resListInfos = null;
    /**
     * Fragment cache keyed by resType, so two tabs with the same category share one fragment;
     * releaseRes sets it to null.
     */
    public SparseArray<Fragment> fragmentArray = new SparseArray<>();
    public ResListUtils.ResListInfo resListInfo;
    public int dataChange;
    public ThemeListFragmentBase.FragListener classFragListener = null;
    public IDiscoverFragmentService discoverService;
    public OnSearchKeyChangeListener searchKeyChangeListener;

    public void setOnSearchKeyChangeListener(OnSearchKeyChangeListener searchKeyChangeListener) {
        this.searchKeyChangeListener = searchKeyChangeListener;
    }

    public ClassPagerAdapter(FragmentManager fm) {
        // With no list, initArray does nothing and the adapter reports zero tabs.
        this(fm, null, null);
    }

    public ClassPagerAdapter(FragmentManager fm, ArrayList<CombinationlistItemVo> classificationList, ResListUtils.ResListInfo resListInfo) {
        super(fm);
        this.fragmentManager = fm;
        this.resListInfo = resListInfo;
        initArray(classificationList, resListInfo);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            ThemeLog.nofi(TAG, "destroyItem: position " + position);
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            ThemeLog.nofe(TAG, "destroyItem: error == " + e.getMessage());
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            ThemeLog.nofi(TAG, "finishUpdate: error == " + e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return resListInfos == null ? 0 : resListInfos.size();
    }

    public SparseArray<Fragment> getFragmentArray() {
        return fragmentArray;
    }

    /**
     * Returns only a fragment that already exists, or null if getItem has not built one for this
     * tab yet or pos is past the end.
     */
    public Fragment getInstantFragment(int pos) {
        Fragment fragment = null;
        if (resListInfos != null && pos < resListInfos.size()) {
            fragment = fragmentArray.get(resListInfos.get(pos).resType);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int pos) {
        if (resListInfos != null && pos < resListInfos.size()) {
            int resType = resListInfos.get(pos).resType;
            Fragment fragment = fragmentArray.get(resType);
            // A cached fragment is returned as is, but online-base fragments get the current
            // search listener again, so a listener set after creation still reaches them.
            if (fragment != null) {
                ThemeLog.nofv(TAG, "fragment isAdded = " + fragment.isAdded() + " fragment " + fragment + " pos " + pos + " resType " + resType);
                if (fragment instanceof ThemeFragmentOnlineBase) {
                    if (searchKeyChangeListener != null) {
                        ((ThemeFragmentOnlineBase) fragment).setOnSearchKeyChangeListener(searchKeyChangeListener);
                    }
                }
                return fragment;
            }
            if (resListInfos.get(pos).resType == 101) {
                fragment = ServiceLocator.getFragment("/h5module/DiscoveryFragment");
                // The service is kept so releaseRes can destroy the fragment stored under key 101.
                // The listener is passed through the service only when the service was found.
                discoverService = (IDiscoverFragmentService) ServiceLocator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
                if (discoverService != null) {
                    discoverService.setOnSearchKeyChangeListener(fragment, searchKeyChangeListener);
                }
            } else if (resListInfos.get(pos).resType == 99) {
                // The cast relies on ResFeatureFragment extending ThemeFragmentOnlineBase. This
                // branch and the default one both mark the fragment as shown inside a pager.
                fragment = new ResFeatureFragment(resListInfos.get(pos));
                ((ResFeatureFragment) fragment).setOnSearchKeyChangeListener(searchKeyChangeListener);
                ((ThemeFragmentOnlineBase) fragment).setIsInViewPager(true);
            } else {
                fragment = new ThemeFragmentOnlineBase(resListInfos.get(pos));
                ((ThemeFragmentOnlineBase) fragment).setOnSearchKeyChangeListener(searchKeyChangeListener);
                ((ThemeFragmentOnlineBase) fragment).setIsInViewPager(true);
            }
            // Stored under resType, not pos, which is the key that getInstantFragment and
            // releaseRes look up.
            fragmentArray.put(resListInfos.get(pos).resType, fragment);
            return fragment;
        }
        // Positions at or past the list end, or a missing list, return null.
        return null;
    }

    /**
     * The argument is used as a resType key, not a tab index; for instance, 101 yields the
     * discovery fragment once it is built.
     */
    public Fragment getNeedFragment(int position) {
        return fragmentArray.get(position);
    }

    public void initArray(ArrayList<CombinationlistItemVo> classificationList, ResListUtils.ResListInfo resListInfo) {
        // A null or empty list leaves resListInfos untouched, so any previous tabs are kept.
        if (classificationList != null && classificationList.size() > 0) {
            if (resListInfos == null) {
                resListInfos = new ArrayList<ResListUtils.ResListInfo>();
            } else {
                resListInfos.clear();
            }

            // defaultResType stays 1 unless the base info's resType is one of the categories. With
            // categories 1, 4 and 9, base type 4 gives 4, while base type 7 falls back to 1.
            int defaultResType = 1;
            if (resListInfo != null) {
                for (int i = 0; i < classificationList.size(); i++) {
                    if (classificationList.get(i).getCategory() == resListInfo.resType) {
                        defaultResType = resListInfo.resType;
                        break;
                    }
                }
            }

            for (int i = 0; i < classificationList.size(); i++) {
                ResListUtils.ResListInfo resListInfo2 = ThemeFragmentManager.getResListInfo(classificationList.get(i).getCategory());
                // Without a base info, each tab keeps the defaults from ThemeFragmentManager. With
                // one, list type 5 is kept and any other type becomes 6, and every tab shares the
                // same mTabItemList reference and index.
                if (resListInfo != null) {
                    if (resListInfo.listType == 5) {
                        resListInfo2.listType = 5;
                    } else {
                        resListInfo2.listType = 6;
                    }
                    resListInfo2.defaultResType = defaultResType;
                    resListInfo2.mTabItemList = resListInfo.mTabItemList;
                    resListInfo2.index = resListInfo.index;

                }
                resListInfos.add(resListInfo2);
            }
        }
    }

    public void releaseRes() {
        // The discovery fragment is destroyed through its service before the cache is cleared,
        // because finding it needs the lookup by key 101. Afterwards fragmentArray is null, so
        // getItem and the lookup methods can no longer be called.
        if (discoverService != null) {
            Fragment fragment = fragmentArray.get(101);
            discoverService.destroy(fragment);
            discoverService = null;
        }
        searchKeyChangeListener = null;
        if (fragmentArray != null) {
            fragmentArray.clear();
            fragmentArray = null;
        }
        ThemeUtils.removeFragments(fragmentManager);
    }

    public void setClassFragListener(ThemeListFragmentBase.FragListener classFragListener) {
        this.classFragListener = classFragListener;
    }

    public void setDataChange(int dataChange) {
        this.dataChange = dataChange;
    }
}
