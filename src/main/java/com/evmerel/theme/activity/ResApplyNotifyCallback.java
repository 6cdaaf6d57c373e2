/*
 * Wallpaper apply callback that, on success, broadcasts the resource apply with the preview as
 * context; failures and the message are ignored.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import app.wallpaper3.WallpaperApplyCallback;

/**
 * 应用结果通知回调
 */
public final class ResApplyNotifyCallback implements WallpaperApplyCallback {
    public final CuteBaseWallpaperPreview preview;

    public ResApplyNotifyCallback(CuteBaseWallpaperPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            ResDelOrApplyReceiverManager.notifyResApply(preview);
        }
    }
}
