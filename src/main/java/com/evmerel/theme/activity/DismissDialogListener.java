/*
 * Closes the dialog on any button press, ignoring which button it was.
 */
package com.evmerel.theme.activity;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        int state = CuteResPreview.STATE_NONE;
        dialogInterface.dismiss();
    }

}
