/*
 * Dialog button handler that only dismisses the dialog; unlike SilentDismissClickListener, it lets
 * exceptions from dismiss propagate.
 */
package com.evmerel.theme.pay.payment;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
