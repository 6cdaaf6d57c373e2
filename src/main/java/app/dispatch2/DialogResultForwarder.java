/*
 * Adapts the DialogResultCallback interface to a preview. It holds the one ResLitePreviewBase
 * given at construction and hands each dialog result to it unchanged, without looking at or
 * filtering the result.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager;

/**
 * Forwards the dialog result to onResDialogResult.
 */
public final class DialogResultForwarder implements DialogResultCallback {
    public final ResLitePreviewBase preview;

    public DialogResultForwarder(ResLitePreviewBase resLitePreviewBase) {
        this.preview = resLitePreviewBase;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        preview.onResDialogResult(dialogResult);
    }
}
