/*
 * Wallpaper apply callback that acts only on success. It reports the apply, marks the item as in
 * use and sends message 113 when a handler exists. It records the item's category as the last
 * applied type. It saves the category, package id, current time and a computed new-resource status
 * as the last resource info. Finally it notifies apply receivers through the host activity.
 * Failures are ignored.
 */
package app.dispatch2;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class WallpaperApplyResultListener implements WallpaperApplyCallback {
    public final ImmersionResLitePreviewBase preview;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public WallpaperApplyResultListener(ImmersionResLitePreviewBase immersionResLitePreviewBase, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.preview = immersionResLitePreviewBase;
        this.wallpaperInfo = themeWallpaperInfoInUse;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            ImmersionResLitePreviewBase.reportWallpaperApply(preview, this.wallpaperInfo, this.wallpaperInfo.applyType);
            preview.themeItem.setUsage(true);
            if (preview.messageHandler != null) {
                preview.messageHandler.sendEmptyMessage(113);
            }
            MmkvUtils.saveLastApplyResType(preview.themeItem.getCategory());
            String packageId = preview.themeItem.getPackageId();
            // The saved apply time is wall-clock milliseconds since the epoch.
            long currentTimeMillis = System.currentTimeMillis();
            // The status is computed from the item after setUsage(true) above, so it reflects the
            // item as now applied.
            int newResStatus = VivoDataReporter.calculateNewResStatus(preview.themeItem);
            SharedPrefUtils.saveLastResInfo(preview.themeItem.getCategory(), packageId, currentTimeMillis, newResStatus);
            ResDelOrApplyReceiverManager.notifyResApply(preview.hostActivity);
        }
    }
}
