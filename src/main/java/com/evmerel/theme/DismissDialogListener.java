/*
 * Dialog button handler that dismisses the preview's stored effect engine dialog, whichever button
 * was pressed and whichever dialog is passed in.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public DismissDialogListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.preview.effectEngineDialog.dismiss();
    }
}
