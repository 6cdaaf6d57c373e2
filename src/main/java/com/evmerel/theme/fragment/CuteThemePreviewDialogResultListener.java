/*
 * Receives the result of the preview fragment's resource dialog, clears the fragment's flag
 * marking the incomplete dialog as shown, and forwards the result to the fragment.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;

public final class CuteThemePreviewDialogResultListener implements DialogResultCallback {
    public final CuteThemePreviewFragment fragment;

    public CuteThemePreviewDialogResultListener(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // com.evmerel.theme.utils.DialogResultCallback
    public final void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // The flag is reset before forwarding, so onResDialogResult already sees the dialog as no
        // longer shown.
        this.fragment.isIncompleteDialogShown = false;
        ThemeLog.d("CuteThemePreviewFragment", "onAttach--onDialogResult--onResDialogResult");
        this.fragment.onResDialogResult(dialogResult);
    }
}
