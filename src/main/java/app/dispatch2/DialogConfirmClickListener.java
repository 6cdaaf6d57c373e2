/*
 * Dialog button handler that closes the dialog and then starts applying the resource on the
 * preview. The flag fixed at construction is passed through, with false as the second argument.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class DialogConfirmClickListener implements
    DialogInterface.OnClickListener {

    public final ImmersionResLitePreviewBase preview;
    public final boolean enabled;

    public DialogConfirmClickListener(
        ImmersionResLitePreviewBase litePreviewBase,
        boolean result
    ) {
        this.preview = litePreviewBase;
        this.enabled = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button id is ignored, so every button wired to this listener applies.
        dialog.dismiss();
        preview.startApplyRes(this.enabled, false);
    }
}
