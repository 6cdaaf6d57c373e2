/*
 * Closes the dialog on any button click and does nothing else.
 */
package app.font.handwriting;

import android.content.DialogInterface;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
