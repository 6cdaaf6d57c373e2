package com.evmerel.theme;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.common.ThemeItem;

/**
 * Copies a download change of item into the first-level fragment's horizontal list at position.
 * kind 0: progress, the item is downloading with the new progress; kind 1: the download paused.
 * Nothing changes without the adapter or an item at position.
 */
public final class ItemProgressUpdateRunnable implements Runnable {
    public final ResListFirstLevelFragment fragment;
    public final int position;
    public final ThemeItem item;
    public final int kind;

    public ItemProgressUpdateRunnable(ResListFirstLevelFragment fragment, int position, ThemeItem item, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        ResRecyclerViewAdapter adapter = fragment.horizontalAdapter;
        if (adapter == null) {
            return;
        }
        ThemeItem realItem = adapter.getRealItem(position);
        if (realItem == null) {
            return;
        }
        if (kind == 0) {
            realItem.setDownloadingProgress(item.getDownloadingProgress());
            realItem.setDownloadState(0);
            realItem.setFlagDownloading(true);
        } else {
            realItem.setDownloadState(1);
            realItem.setFlagDownloading(item.getFlagDownloading());
        }
        // Payload 1 asks for a partial rebind.
        adapter.notifyItemChanged(position, 1);
    }
}
