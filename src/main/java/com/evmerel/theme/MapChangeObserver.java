/*
 * Observes a map from integer keys to lists of theme items. On each change it stores the map in
 * the owning internal list fragment, then has that fragment rebuild its local list from the new
 * data.
 */
package com.evmerel.theme;

import androidx.lifecycle.Observer;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Map;

public final class MapChangeObserver implements Observer<Map<Integer, ArrayList<ThemeItem>>> {
    public final ResListFragmentInternal fragment;

    public MapChangeObserver(ResListFragmentInternal resListFragmentInternal) {
        this.fragment = resListFragmentInternal;
    }

    @Override
    public void onChanged(Map<Integer, ArrayList<ThemeItem>> map) {
        ThemeLog.d("ResListFragmentInternal", "onChanged: integerArrayListMap = " + map);
        ResListFragmentInternal resListFragmentInternal = this.fragment;
        // The map must be stored before refreshLocalList runs so the rebuild sees the new data.
        resListFragmentInternal.internalResMap = map;
        // The -1 and empty-string arguments pass straight into refreshLocalList, which decides
        // what they mean.
        resListFragmentInternal.refreshLocalList(-1, "");
    }
}
