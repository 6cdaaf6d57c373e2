/*
 * Wraps a dialog button listener so that a click first dismisses through the given
 * VDialogToolUtils, then passes the same dialog and button index to the wrapped listener. Both
 * must be non-null, because onClick calls them unchecked.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final VDialogToolUtils dialogTool;

    public DismissClickListener(DialogInterface.OnClickListener listener, VDialogToolUtils dialogTool) {
        this.dialogTool = dialogTool;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogTool.dismiss();
        listener.onClick(dialog, which);
    }
}
