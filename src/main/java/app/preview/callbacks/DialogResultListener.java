/*
 * Adapter that hands every result from the theme dialog manager straight to the preview's
 * onResDialogResult and adds no logic of its own.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class DialogResultListener implements DialogResultCallback {
    public final ResBasePreview preview;

    public DialogResultListener(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        preview.onResDialogResult(dialogResult);
    }
}
