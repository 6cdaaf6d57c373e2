/*
 * Handles the result of the live-wallpaper apply started after a plugin install. It closes the
 * apply dialog when a UI service exists. On success it shows a success toast, marks the preview's
 * current item in use, posts a task to the UI thread and broadcasts the apply; on failure it shows
 * a failure toast. The preview is reached through the install callback.
 */
package com.evmerel.theme.activity;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ToastUtils;

/**
 * 活态壁纸应用结果回调
 */
public final class WallpaperApplyResultCallback implements WallpaperApplyCallback {
    public final LiveWallpaperInstallCallback installCallback;
    public final CommonUiService uiService;

    public WallpaperApplyResultCallback(LiveWallpaperInstallCallback installCallback, CommonUiService uiService) {
        this.installCallback = installCallback;
        this.uiService = uiService;
    }

    @Override
    public void onResult(boolean success, String result) {
        // 关闭弹窗
        if (uiService != null) {
            // The dialog is closed on both outcomes, with the success flag passed along.
            uiService.dissWallpaperApplyDialog(success, false);
        }

        if (success) {
            // 应用成功提示
            ToastUtils.showApplySuccessToast();

            installCallback.preview.mCurrentItem.setUsage(true);
            installCallback.preview.runOnUiThread(new androidx.compose.material.ripple.m_2(15, this));
            // 通知资源应用成功
            ResDelOrApplyReceiverManager.notifyResApply(installCallback.preview);
        } else {
            // 应用失败提示
            ToastUtils.showApplyFailedToast();
        }
    }
}
