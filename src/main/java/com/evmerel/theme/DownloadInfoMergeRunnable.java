/*
 * Reapplies saved per-item state from the local resource list fragment onto its adapter's current
 * items. The first pass copies the three delete states from the matching entry of downloadInfoList
 * onto each item and refreshes the adapter; the second collects the items whose ids appear in
 * selectedInfoList and gives them to the adapter as selected records. Both passes take items from
 * the adapter's unfolded list when it has entries, and from its theme list otherwise.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfoMergeRunnable implements Runnable {
    public final ResListFragmentLocal fragment;

    public DownloadInfoMergeRunnable(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResListFragmentLocal resListFragmentLocal = this.fragment;
        ArrayList downloadInfos = resListFragmentLocal.downloadInfoList;
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            List<ThemeItemDownLoadInfo> list = resListFragmentLocal.downloadInfoList;
            if (resListFragmentLocal.mAdapter != null && list != null && !list.isEmpty()) {
                ArrayList<ThemeItem> items = new ArrayList<>();
                // Unfolded items take precedence; if both lists are null or empty, items stays
                // empty and no state is copied.
                if (resListFragmentLocal.mAdapter.getUnFoldItemList() != null && !resListFragmentLocal.mAdapter.getUnFoldItemList().isEmpty()) {
                    items.addAll(resListFragmentLocal.mAdapter.getUnFoldItemList());
                } else if (resListFragmentLocal.mAdapter.getThemeList() != null && !resListFragmentLocal.mAdapter.getThemeList().isEmpty()) {
                    items.addAll(resListFragmentLocal.mAdapter.getThemeList());
                }
                // Copy the delete states of the first matching download info onto each item.
                for (ThemeItem themeItem : items) {
                    for (ThemeItemDownLoadInfo themeItemDownLoadInfo : list) {
                        // An item or info with a null or empty id never matches, so such items
                        // keep their current states.
                        if (!TextUtils.isEmpty(themeItem.getResId()) && !TextUtils.isEmpty(themeItemDownLoadInfo.getResId()) && themeItem.getResId().equals(themeItemDownLoadInfo.getResId())) {
                            themeItem.setDownloadedDelete(themeItemDownLoadInfo.getDownloadedDelete());
                            themeItem.setProgressDeleteRes(themeItemDownLoadInfo.getProgressDeleteRes());
                            themeItem.setDownloadingDeleteRes(themeItemDownLoadInfo.getDownloadingDeleteRes());
                            break;
                        }
                    }
                }
            }
            // Called once after the whole pass rather than once per updated item.
            resListFragmentLocal.mAdapter.notifyDataSetChanged();
        }
        ArrayList selectedInfos = resListFragmentLocal.selectedInfoList;
        if (selectedInfos != null && !selectedInfos.isEmpty()) {
            List<ThemeItemDownLoadInfo> list2 = resListFragmentLocal.selectedInfoList;
            ResRecyclerViewAdapter resListAdapter = resListFragmentLocal.mAdapter;
            ArrayList<ThemeItem> selectedItems = null;
            // With no adapter or no selected infos, selectedItems stays null and setRecordsSelect
            // below is skipped.
            if (resListAdapter != null && list2 != null && !list2.isEmpty()) {
                ArrayList<ThemeItem> matchedItems = new ArrayList<>();
                ArrayList<ThemeItem> allItems = new ArrayList<>();
                if (resListFragmentLocal.mAdapter.getUnFoldItemList() != null && !resListFragmentLocal.mAdapter.getUnFoldItemList().isEmpty()) {
                    allItems.addAll(resListFragmentLocal.mAdapter.getUnFoldItemList());
                } else if (resListFragmentLocal.mAdapter.getThemeList() != null && !resListFragmentLocal.mAdapter.getThemeList().isEmpty()) {
                    allItems.addAll(resListFragmentLocal.mAdapter.getThemeList());
                }
                // Matched items follow adapter order, not the order of selectedInfoList: items [x,
                // y] against infos [y, x] give [x, y].
                for (ThemeItem next : allItems) {
                    for (ThemeItemDownLoadInfo next2 : list2) {
                        if (!TextUtils.isEmpty(next.getResId()) && !TextUtils.isEmpty(next2.getResId()) && next.getResId().equals(next2.getResId())) {
                            matchedItems.add(next);
                        }
                    }
                }
                selectedItems = matchedItems;
            }
            // An empty match leaves the adapter's existing selection untouched rather than
            // clearing it.
            if (selectedItems != null && !selectedItems.isEmpty()) {
                resListFragmentLocal.mAdapter.setRecordsSelect(selectedItems);
            }
        }
        resListFragmentLocal.getClass();
    }
}
