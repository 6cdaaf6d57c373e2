/*
 * Negative-button handler for the delete dialog that dismisses it and then forwards to a click
 * listener with a null view, so that listener must not use its argument.
 */
package app.records.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener clickListener;

    public DeleteDialogCancelListener(EmptyClickListener emptyClickListener) {
        this.clickListener = emptyClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.clickListener.onClick(null);
    }
}
