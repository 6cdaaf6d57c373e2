/*
 * Dialog listener that dismisses the dialog and restarts the theme apply on the full preview.
 */
package com.evmerel.theme.activity;

import android.content.DialogInterface;

public final class ResFullPreviewFixedApplyListener implements DialogInterface.OnClickListener {
    public final CuteResFullPreview preview;
    public final boolean showDialog;
    public final boolean forceRefresh;
    public final boolean keepState;

    /**
     * The flags are fixed, so every click calls startApplyTheme(false, true, false).
     */
    public ResFullPreviewFixedApplyListener(CuteResFullPreview preview) {
        this.preview = preview;
        this.showDialog = false;
        this.forceRefresh = true;
        this.keepState = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        preview.startApplyTheme(showDialog, forceRefresh, keepState);
    }
}
