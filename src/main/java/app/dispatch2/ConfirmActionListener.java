/*
 * Dialog button handler that dismisses the dialog first and then starts the apply on the immersive
 * preview. It passes along the three flags that were captured when the listener was built, so one
 * listener instance always applies with the same settings.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final ImmersionResLitePreviewBase preview;
    public final boolean showDialog;
    public final boolean replaceExisting;
    public final boolean restartEngine;

    public ConfirmActionListener(ImmersionResLitePreviewBase immersionResLitePreviewBase, boolean showDialog, boolean replaceExisting, boolean restartEngine) {
        this.preview = immersionResLitePreviewBase;
        this.showDialog = showDialog;
        this.replaceExisting = replaceExisting;
        this.restartEngine = restartEngine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        preview.startApplyRes(showDialog, replaceExisting, restartEngine);
    }
}
