/*
 * Dialog button listener that dismisses the dialog that sent the click, whichever button was
 * pressed.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
