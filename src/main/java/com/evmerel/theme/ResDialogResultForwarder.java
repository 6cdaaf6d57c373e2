/*
 * Adapter that passes each ThemeDialogManager dialog result straight to the preview's
 * onResDialogResult, so the preview can be registered as a DialogResultCallback without
 * implementing it.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager;

// 实现 DialogResultCallback 以接收弹窗回调
public final class ResDialogResultForwarder implements DialogResultCallback {
    public final ImmersionResBasePreview preview;

    public ResDialogResultForwarder(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        preview.onResDialogResult(result);
    }
}
