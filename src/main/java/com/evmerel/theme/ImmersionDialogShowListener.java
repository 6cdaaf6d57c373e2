/*
 * When the dialog is shown, updates the preview's status bar style, passing the preview's
 * sheetDialog field to updateStatusBarStyle rather than the dialog argument.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class ImmersionDialogShowListener implements DialogInterface.OnShowListener {
    public final ImmersionResBasePreview preview;
    public ImmersionDialogShowListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ImmersionResBasePreview previewInstance = preview;
        previewInstance.updateStatusBarStyle(previewInstance.sheetDialog);
    }
}
