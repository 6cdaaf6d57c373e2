/*
 * Dialog click listener that closes the dialog through VDialogToolUtils before forwarding the same
 * dialog and button index to the wrapped listener.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener clickListener;
    public final VDialogToolUtils dialogTool;

    public DialogDismissListener(DialogInterface.OnClickListener clickListener, VDialogToolUtils dialogTool) {
        this.dialogTool = dialogTool;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogTool.dismiss();
        // Runs only after dialogTool.dismiss() returns, so the wrapped listener acts once the
        // dialog has been told to close.
        clickListener.onClick(dialogInterface,i);
    }

}
