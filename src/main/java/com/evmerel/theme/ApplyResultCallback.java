/*
 * Receives the result of a wallpaper apply and acts only on success; a failed result does nothing.
 * On success it reports the apply, marks the preview's theme item as in use and sends message 113
 * to the preview's handler. It then stores the category, package id and time of this apply and
 * notifies receivers of the apply.
 */
package com.evmerel.theme;

import android.os.Handler;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

// 应用结果回调
public final class ApplyResultCallback implements WallpaperApplyCallback {

    public final ImmersionResBasePreview preview;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public ApplyResultCallback(ImmersionResBasePreview preview, ThemeWallpaperInfoInUse wallpaperInfo) {
        this.preview = preview;
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    public void onResult(boolean success, String resPackageId) {
        if (success) {
            ImmersionResBasePreview.reportWallpaperApply(this.preview, this.wallpaperInfo, this.wallpaperInfo.applyType);
            ThemeItem themeItem = this.preview.themeItem;
            themeItem.setUsage(true);
            Handler handler = this.preview.adapterHelper;
            // When the preview has no handler, only the message is skipped; the saves below still
            // run.
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }
            MmkvUtils.saveLastApplyResType(this.preview.themeItem.getCategory());
            String packageId = this.preview.themeItem.getPackageId();
            long currentTimeMillis = System.currentTimeMillis();
            // The saved record holds the current time and a new-resource status computed from the
            // theme item.
            SharedPrefUtils.saveLastResInfo(this.preview.themeItem.getCategory(), packageId, currentTimeMillis, VivoDataReporter.calculateNewResStatus(this.preview.themeItem));
            ResDelOrApplyReceiverManager.notifyResApply(this.preview.activity);
        }
    }
}
