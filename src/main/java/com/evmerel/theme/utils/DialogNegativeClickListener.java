/*
 * Dismisses a dialog when its negative button is clicked, then passes the stored event key to an
 * optional confirm listener. The dismiss runs even when no listener is set.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class DialogNegativeClickListener implements
        DialogInterface.OnClickListener {

    public final VDialogToolUtils dialog;
    public final DialogConfirmListener listener;
    public final String eventKey;

    public DialogNegativeClickListener(VDialogToolUtils dialog, DialogConfirmListener listener, String eventKey) {
        this.dialog = dialog;
        this.listener = listener;
        this.eventKey = eventKey;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        if (listener != null) {
            listener.onDialogNegativeClick(eventKey);
        }
    }
}
