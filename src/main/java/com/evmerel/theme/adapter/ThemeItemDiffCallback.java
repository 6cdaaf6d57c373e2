/*
 * DiffUtil callback that compares the adapter's items list, read live on every call, with a
 * replacement list. Because old sizes and items come from adapter.items, that field must still
 * hold the old list while the diff is being calculated. Item identity uses ThemeItem.equals, and
 * the content check adds usage and download state comparisons.
 */
package com.evmerel.theme.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class ThemeItemDiffCallback extends DiffUtil.Callback {

    public final CuteSettingWallpaperAggregationChildAdapter adapter;
    public final List newList;

    public ThemeItemDiffCallback(CuteSettingWallpaperAggregationChildAdapter adapter, List newList) {
        this.adapter = adapter;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Out-of-range positions on either side count as different items instead of throwing.
        return oldItemPosition >= 0 && oldItemPosition < adapter.items.size() && newItemPosition >= 0 && newItemPosition < newList.size() && ((ThemeItem) newList.get(newItemPosition)).equals(adapter.items.get(oldItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ThemeItem oldItem = (ThemeItem) adapter.items.get(oldItemPosition);
        ThemeItem newItem = (ThemeItem) newList.get(newItemPosition);
        boolean result = false;
        // A null old item, or one not equal to the new item, leaves result false, so the row is
        // treated as changed.
        if (oldItem != null && oldItem.equals(newItem)) {
            result = oldItem.getUseFlag() == newItem.getUseFlag() && oldItem.getUsage() == newItem.getUsage() && oldItem.getFlagDownload() == newItem.getFlagDownload() && oldItem.getDownloadingProgress() == newItem.getDownloadingProgress() && newItem.getFlagDownloading() && newItem.getDownloadingProgress() != 0 && newItem.getDownloadingProgress() == 0;
            if (!result) {
                // Each pair judged changed is logged with its category, name, usage and download
                // state.
                ThemeLog.d("CuteSettingWallpaperAggregationChildAdapter", "compare: diff ======  category:: " + oldItem.getCategory() + " name:: " + oldItem.getName() + " -- usage:: " + oldItem.getUseFlag() + " >> " + newItem.getUseFlag() + " -- " + newItem.getFlagDownloading() + " -- " + newItem.getDownloadingProgress());
            }
        }
        return result;
    }
}
