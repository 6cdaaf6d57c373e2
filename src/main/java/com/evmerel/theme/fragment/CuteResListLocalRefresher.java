/*
 * Re-syncs the local resource list's adapter with the fragment's lists: it resets download status
 * on the current items, restores the items selected for deletion, and folds theme items when the
 * fragment's flag asks for it. Null and empty lists are skipped, so each step runs only when it
 * has data.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public final class CuteResListLocalRefresher implements Runnable {
    public final CuteResListLocalFragment fragment;

    public CuteResListLocalRefresher(CuteResListLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentList != null && !fragment.currentList.isEmpty()) {
            fragment.resetDeleteResDownStatus(fragment.currentList);
            // A full refresh follows the reset because the status of any item may have changed.
            fragment.mAdapter.notifyDataSetChanged();
        }
        if (fragment.selectList != null && !fragment.selectList.isEmpty()) {
            ArrayList<ThemeItem> itemList = fragment.getSelectDeleteList(fragment.selectList);
            if (itemList != null && !itemList.isEmpty()) {
                // Only a non-empty match is passed to the adapter; an empty or null result leaves
                // the adapter's selection as it was.
                fragment.mAdapter.setRecordsSelect(itemList);
            }
        }
        if (fragment.foldThemeItemIfNeed) {
            fragment.mAdapter.foldThemeItemIfNeed(false, fragment.getActivity());
        }
    }
}
