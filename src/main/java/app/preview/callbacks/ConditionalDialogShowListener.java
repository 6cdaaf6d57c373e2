/*
 * When the dialog appears, refreshes the navigation bar of the preview's second bottom sheet,
 * unless skipDialog was set at construction, in which case showing has no effect.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class ConditionalDialogShowListener implements DialogInterface.OnShowListener {
    public final ResBasePreview preview;
    public final boolean skipDialog;

    public ConditionalDialogShowListener(ResBasePreview preview, boolean skipDialog) {
        this.preview = preview;
        this.skipDialog = skipDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (!skipDialog) {
            preview.updateSheetNavigationBar(preview.bottomSheet2);
        }
    }
}
