package com.evmerel.theme;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

/**
 * Widgets can be in use several at once: marks the items of the first-level fragment's
 * horizontal list at the given positions in use and every other item not in use.
 */
public final class WidgetInUseUpdateRunnable implements Runnable {
    public final ResListFirstLevelFragment fragment;
    public final ArrayList<Integer> positions;

    public WidgetInUseUpdateRunnable(ResListFirstLevelFragment fragment, ArrayList<Integer> positions) {
        this.fragment = fragment;
        this.positions = positions;
    }

    @Override
    public void run() {
        ResRecyclerViewAdapter adapter = fragment.horizontalAdapter;
        if (adapter == null || adapter.getThemeList() == null) {
            return;
        }
        ArrayList<ThemeItem> themeList = adapter.getThemeList();
        for (int i = 0; i < themeList.size(); i++) {
            themeList.get(i).setUsage(positions.contains(i));
        }
        adapter.notifyDataSetChanged();
    }
}
