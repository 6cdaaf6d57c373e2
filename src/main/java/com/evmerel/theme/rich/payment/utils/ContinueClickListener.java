/*
 * Dialog button handler that forwards its fixed purpose and auto-apply values to a
 * ContinueCallback, then closes the dialog that was clicked.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

public final class ContinueClickListener implements DialogInterface.OnClickListener {

    public final boolean autoApply;
    public final ContinueCallback listener;
    public final int purpose;

    public ContinueClickListener(ContinueCallback listener, int purpose, boolean autoApply) {
        this.listener = listener;
        this.purpose = purpose;
        this.autoApply = autoApply;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The callback runs before the dismiss, so it is called while the dialog is still open; a
        // null callback or a null dialog only skips its own step.
        if (this.listener != null) {
            this.listener.continueEvent(this.purpose, this.autoApply);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
