/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package app.dispatch2;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
