/*
 * Opens the preview for a local wallpaper once the selected ThemeItem arrives. It records the item
 * on the owning JumpWorkHelper and asks it for a preview intent, stopping if there is none. A
 * clone of the item goes into a fresh static list on BigDataTransferHelper. The preview is then
 * launched and the host activity is finished 500 ms later.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

import app.rx.ResultConsumer;

public final class LocalWallpaperPreviewConsumer implements ResultConsumer<ThemeItem> {

    public final JumpWorkHelper owner;
    public final Context context;

    /**
     * The context is cast to Activity when the result arrives, so it must be an Activity.
     */
    public LocalWallpaperPreviewConsumer(JumpWorkHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void accept(ThemeItem themeItem) {
        owner.themeItem = themeItem;
        Intent intent = owner.getLocalWallpaperIntent(themeItem, owner.resListInfo);
        if (intent == null) {
            return;
        }
        // A new list is created on each call, so only the latest item is held in the shared static
        // field.
        BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>();
        BigDataTransferHelper.mWallpaperListToPreviewData.add(owner.themeItem.clone());
        LiveWallpaperHelper.showLocalPreview((Activity) context, 10000, intent, null);

        ThemeApp.getInstance().getHandler().postDelayed(() -> ((Activity) context).finish(), 500L);
    }
}
