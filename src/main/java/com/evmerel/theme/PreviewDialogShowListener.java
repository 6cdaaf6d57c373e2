/*
 * When the dialog appears, asks the online preview to update the status bar style for its bottom
 * sheet.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class PreviewDialogShowListener implements DialogInterface.OnShowListener {
    public final ImmersionResPreviewOnline preview;

    public PreviewDialogShowListener(ImmersionResPreviewOnline previewOnline) {
        this.preview = previewOnline;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.preview.updateStatusBarStyle(this.preview.bottomSheet);
    }
}
