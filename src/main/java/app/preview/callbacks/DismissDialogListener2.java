/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
