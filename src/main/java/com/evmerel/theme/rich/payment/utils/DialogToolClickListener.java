/*
 * Bridges a view click to a DialogInterface.OnClickListener, passing the dialog returned by
 * VDialogToolUtils.getDialog at click time and button index 0; it neither dismisses the dialog nor
 * touches DialogUtils.dialogShowing.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.View;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class DialogToolClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final VDialogToolUtils dialogTool;

    public DialogToolClickListener(DialogInterface.OnClickListener listener, VDialogToolUtils dialogTool) {
        this.listener = listener;
        this.dialogTool = dialogTool;
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            listener.onClick(dialogTool.getDialog(), 0);
        }
    }
}
