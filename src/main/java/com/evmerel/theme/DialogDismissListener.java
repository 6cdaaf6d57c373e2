/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
