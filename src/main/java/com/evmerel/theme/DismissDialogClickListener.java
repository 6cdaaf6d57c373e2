/*
 * Dismisses the dialog on any button click, whichever button was pressed.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
