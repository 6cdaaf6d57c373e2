/*
 * Reacts to the result of installing the plugin a live wallpaper needs. On SUCCESS it switches the
 * preview to its installed state and, if the preview has a live-wallpaper service, shows the apply
 * dialog (when the UI service exists) and starts applying the stored wallpaper info. Any other
 * result does nothing. The apply outcome goes to WallpaperApplyResultCallback, which reaches the
 * preview through this object.
 */
package com.evmerel.theme.activity;

import router.ServiceLocator;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * 活动资源(插件)安装结果回调
 */
public final class LiveWallpaperInstallCallback implements ApplyThemeUtils.InstallCallback {
    public final CuteBaseWallpaperPreview preview;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public LiveWallpaperInstallCallback(CuteBaseWallpaperPreview preview, ThemeWallpaperInfoInUse wallpaperInfo) {
        this.preview = preview;
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult installApkResult) {
        if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            // 插件安装成功后更新页面
            preview.showInstalledState();

            // 应用活态壁纸
            CommonUiService uiService = ServiceLocator.getService(CommonUiService.class);
            // Without a live-wallpaper service the installed state is shown, but nothing is
            // applied.
            if (preview.liveWallpaperService != null) {
                if (uiService != null) {
                    uiService.showWallpaperApplyDialog(preview);
                }
                preview.liveWallpaperService.startApplyLiveWallpaper(
                        preview,
                        wallpaperInfo,
                        false,
                        new WallpaperApplyResultCallback(this, uiService)
                );
            }
        }
    }
}
