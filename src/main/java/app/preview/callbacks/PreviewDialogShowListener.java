/*
 * When the dialog appears, refreshes the navigation bar of the preview's first bottom sheet,
 * regardless of which dialog raised the event.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewDialogShowListener implements DialogInterface.OnShowListener {
    public final ResBasePreview preview;

    public PreviewDialogShowListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        preview.updateSheetNavigationBar(preview.bottomSheet);
    }
}
