/*
 * View click handler that closes the dialog held by a VDialogToolUtils and then passes that dialog
 * to a DialogInterface click listener.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.View;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final DialogInterface.OnClickListener clickListener;
    public final VDialogToolUtils dialogTool;

    public DialogDismissClickListener(DialogInterface.OnClickListener clickListener, VDialogToolUtils dialogTool) {
        this.dialogTool = dialogTool;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if(dialogTool.getDialog() != null) {
            dialogTool.getDialog().dismiss();
        }
        if (clickListener != null) {
            // The which argument is always 0, and the dialog passed on may be null.
            clickListener.onClick(dialogTool.getDialog(), 0);
        }
    }

}
