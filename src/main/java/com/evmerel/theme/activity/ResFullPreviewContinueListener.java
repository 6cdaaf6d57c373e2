/*
 * Dialog button listener that dismisses the dialog, then calls applyRes on the full preview with
 * the stored reapply flag and false, whichever button was pressed.
 */
package com.evmerel.theme.activity;

import android.content.DialogInterface;

public final class ResFullPreviewContinueListener implements DialogInterface.OnClickListener {
    public final CuteResFullPreview preview;
    public final boolean reapply;

    public ResFullPreviewContinueListener(CuteResFullPreview preview, boolean reapply) {
        this.preview = preview;
        this.reapply = reapply;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        preview.applyRes(reapply, false);
    }
}
