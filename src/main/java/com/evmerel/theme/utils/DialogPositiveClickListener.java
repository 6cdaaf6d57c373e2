/*
 * Positive-button handler that closes the dialog and then reports the chosen package name and url
 * to an optional confirm listener.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class DialogPositiveClickListener implements DialogInterface.OnClickListener {
    public final VDialogToolUtils dialog;
    public final DialogConfirmListener callback;
    public final String packageName;
    public final String url;

    public DialogPositiveClickListener(VDialogToolUtils dialog, DialogConfirmListener callback,
    String packageName,String url){
        this.dialog = dialog;
        this.callback = callback;
        this.packageName = packageName;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the held dialog wrapper, not the DialogInterface passed in, and does so even
        // when no listener is set.
        this.dialog.dismiss();
        DialogConfirmListener confirmListener = this.callback;
        if (confirmListener != null) {
            confirmListener.onDialogPositiveClick(packageName, url);
        }
    }
}
