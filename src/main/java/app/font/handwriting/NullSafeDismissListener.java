/*
 * Dismisses the clicked dialog for any button, and does nothing when the dialog is null.
 */
package app.font.handwriting;

import android.content.DialogInterface;

public final class NullSafeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
