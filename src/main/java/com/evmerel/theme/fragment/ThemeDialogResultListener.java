/*
 * Passes the result of a theme dialog straight to the immersion preview fragment's
 * onResDialogResult, so all handling of the result stays in the fragment.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class ThemeDialogResultListener implements DialogResultCallback {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ThemeDialogResultListener(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override // com.evmerel.theme.utils.DialogResultCallback
    public void onDialogResult(ThemeDialogManager.DialogResult themeDialogManager$DialogResult) {
        this.fragment.onResDialogResult(themeDialogManager$DialogResult);
    }
}
