/*
 * Dialog button listener that only dismisses its own dialog, whichever button index was pressed.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i6) {
        dialogInterface.dismiss();
    }
}
