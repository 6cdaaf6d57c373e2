/*
 * Dialog button handler that dismisses the dialog and swallows any Exception thrown by dismiss, so
 * a failing dismiss does not propagate.
 */
package com.evmerel.theme.pay.payment;

import android.content.DialogInterface;

public final class SilentDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            dialogInterface.dismiss();
        } catch (Exception ignored) {
        }
    }
}
