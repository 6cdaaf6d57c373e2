/*
 * Adapter that forwards a dialog result from the theme dialog manager straight to the preview's
 * onResDialogResult and adds no logic of its own.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

public final class ResDialogResultListener implements DialogResultCallback {
    private final ImmersionResLitePreviewBase preview;

    public ResDialogResultListener(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        preview.onResDialogResult(dialogResult);
    }
}
