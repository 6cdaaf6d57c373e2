/*
 * Backs a ViewPager2 with one ResListFirstLevelFragment per entry of a resType map. Each fragment
 * is built from a clone of the shared ResListInfo with its resType replaced. Created fragments are
 * remembered by item id, so getFragment can return the live page for a position.
 */
package com.evmerel.theme;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ResListPagerAdapter extends FragmentStateAdapter {

    public boolean needsLoad = false;
    public ArrayList<ResListUtils.ResListInfo> resListInfos = null;
    public final HashMap<Long, Fragment> fragmentMap = new HashMap<>();

    /**
     * A null or empty map leaves resListInfos null, so the pager shows zero pages.
     */
    public ResListPagerAdapter(Fragment fragment, ResListUtils.ResListInfo resListInfo, Map<Integer, Integer> resTypeMap, boolean needsLoad) {
        super(fragment);
        fragment.getChildFragmentManager();
        this.needsLoad = needsLoad;
        if (resTypeMap != null && resTypeMap.size() > 0) {
            if (resListInfos == null) {
                resListInfos = new ArrayList<>();
            } else {
                resListInfos.clear();
            }
            // Keys are read as 0 to size-1, so the map must use consecutive indices starting at 0;
            // a missing key gives a null resType.
            for (int i = 0; i < resTypeMap.size(); i++) {
                Integer resType = resTypeMap.get(i);
                ResListUtils.ResListInfo tmp = resListInfo.getClone();
                tmp.resType = resType;
                resListInfos.add(tmp);
            }
        }
    }

    @Override
    public Fragment createFragment(int index) {
        // An index outside the list returns null instead of a fragment.
        if (resListInfos != null && index < resListInfos.size()) {
            ResListUtils.ResListInfo info = resListInfos.get(index);
            ResListFirstLevelFragment fragment = new ResListFirstLevelFragment(info, needsLoad);
            // With FragmentStateAdapter's default getItemId the key is the position, so a
            // recreated page replaces the stored fragment for that slot.
            fragmentMap.put(this.getItemId(index), fragment);
            return fragment;
        } else {
            return null;
        }
    }

    public Fragment getFragment(int index) {
        long itemId = this.getItemId(index);
        return fragmentMap.get(itemId);
    }

    @Override
    public int getItemCount() {
        return resListInfos == null ? 0 : resListInfos.size();
    }

}
