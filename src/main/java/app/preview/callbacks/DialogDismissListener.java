/*
 * Click listener for a dialog button that dismisses the preview's thirdDialogTool, whatever button
 * index is passed; the preview is held strongly.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;

    public DialogDismissListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        preview.thirdDialogTool.dismiss();
    }
}
