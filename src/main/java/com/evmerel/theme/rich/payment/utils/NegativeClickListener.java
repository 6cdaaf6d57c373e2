/*
 * Dismisses the clicked dialog and then, if a callback was given, calls onDialogNegativeClick with
 * an empty string. The button index is ignored, and a null callback only dismisses.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final DialogConfirmListener negativeCallback;

    public NegativeClickListener(DialogConfirmListener negativeCallback) {
        this.negativeCallback = negativeCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (negativeCallback != null) {
            negativeCallback.onDialogNegativeClick("");
        }
    }
}
