/*
 * Closes the clicked dialog for every button, without looking at which one was pressed.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
