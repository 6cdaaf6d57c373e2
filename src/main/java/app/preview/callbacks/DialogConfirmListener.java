/*
 * Confirms a dialog choice by closing the dialog and then applying the resource through the
 * preview, with the stored flag as the first argument and false as the second.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final ResBasePreview preview;
    public final boolean flag;

    public DialogConfirmListener(ResBasePreview preview, boolean flag) {
        this.preview = preview;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int which) {
        dialog.dismiss();
        preview.applyRes(flag, false);
    }
}
