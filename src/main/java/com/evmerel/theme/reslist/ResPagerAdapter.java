/*
 * Pager adapter that builds one online list fragment per page, each from a clone of a shared
 * ResListInfo with its own resType. Pages come from the map given to the constructor.
 * createFragment sets up each fragment for pager use and records it in fragmentsById, while
 * getFragment looks pages up again through the child FragmentManager.
 */
package com.evmerel.theme.reslist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ResPagerAdapter extends FragmentStateAdapter {
    /**
     * Stays null when the constructor's map is null or empty, and the adapter then has zero pages.
     */
    public ArrayList resInfos = null;
    public final HashMap fragmentsById = new HashMap();
    public final FragmentManager childFragmentManager;

    public ResPagerAdapter(Fragment fragment, ResListUtils.ResListInfo resListInfo, Map<Integer, Integer> map) {
        super(fragment);
        this.childFragmentManager = fragment.getChildFragmentManager();
        if (map != null && map.size() > 0) {
            ArrayList arrayList = this.resInfos;
            if (arrayList == null) {
                this.resInfos = new ArrayList();
            } else {
                arrayList.clear();
            }
            // Keys are read as 0 to size-1, so the map must be keyed by consecutive page indexes.
            // For example, {0:5, 1:9} gives pages with resType 5 and 9.
            for (int i = 0; i < map.size(); i++) {
                Integer num = map.get(i);
                ResListUtils.ResListInfo clone = resListInfo.getClone();
                clone.resType = num;
                this.resInfos.add(clone);
            }
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        // Positions outside resInfos yield null.
        if (this.resInfos != null && i < this.resInfos.size()) {
            ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) this.resInfos.get(i);
            ResListFragmentOnline resListFragmentOnline = new ResListFragmentOnline(resListInfo);
            resListFragmentOnline.setIsInViewPager(true);
            resListFragmentOnline.setIsShowTitleLayout(false);
            // Exchange pages also get the exchange flag and the redeem code as arguments, plus a
            // fresh ResListLoadInfo.
            if (resListInfo.isExchange) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isExchange", resListInfo.isExchange);
                bundle.putString("redeemCode", resListInfo.redeemCode);
                resListFragmentOnline.setArguments(bundle);
                resListFragmentOnline.setResListLoadInfo(new ResListUtils.ResListLoadInfo());
            }
            // Creating a position again replaces the earlier entry for that item id.
            this.fragmentsById.put(getItemId(i), resListFragmentOnline);
            return resListFragmentOnline;
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.resInfos;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public final Fragment getFragment(int i) {
        return this.childFragmentManager.findFragmentByTag(androidx.collection.x_2.o("f", getItemId(i)));
    }
}
