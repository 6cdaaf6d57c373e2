/*
 * A DiffUtil item callback for ThemeItem lists. Identity comes from ThemeItem.equals. Content
 * equality compares usage, version, download, edition, update and name fields. When contents
 * differ, the new item is returned as the payload, so a bound view can refresh in place instead of
 * rebinding fully.
 */
package com.evmerel.theme.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.evmerel.theme.common.ThemeItem;

import java.util.Objects;

/**
 * 比较新旧ThemeItem数据的DiffUtil回调
 */
public final class ThemeItemDiffCallback extends DiffUtil.ItemCallback<ThemeItem> {

    @Override
    public Object getChangePayload(ThemeItem oldItem, ThemeItem newItem) {
        //以新数据作为payload，用于更新部分视图
        return newItem;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ThemeItem oldItem, @NonNull ThemeItem newItem) {
        //DiffUtil调用此方法来检查两个item是否有相同的数据，
        //仅当areItemsTheSame（）返回true时，才调用该方法。
        return oldItem != null && newItem != null && oldItem.getUseFlag() == newItem.getUseFlag()
                && oldItem.getCompareVersion() == newItem.getCompareVersion()
                && oldItem.getUsage() == newItem.getUsage()
                && oldItem.getFlagDownload() == newItem.getFlagDownload()
                && oldItem.getDownloadingProgress() == newItem.getDownloadingProgress()
                && oldItem.getFlagDownloading() == newItem.getFlagDownloading()
                && oldItem.isBookingDownload() == newItem.isBookingDownload()
                && oldItem.getDownloadState() == newItem.getDownloadState()
                && oldItem.getEdition() == newItem.getEdition() && oldItem.getHasUpdate() == newItem.getHasUpdate()
                && Objects.equals(oldItem.getName(), newItem.getName());
    }

    @Override
    public boolean areItemsTheSame(@NonNull ThemeItem oldItem, @NonNull ThemeItem newItem) {
        //用于判断是否是一个对象，true表示是同一个item
        return oldItem.equals(newItem);
    }

}
