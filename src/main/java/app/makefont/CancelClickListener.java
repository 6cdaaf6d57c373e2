/*
 * Handles the rename dialog's cancel button. It first tells the optional rename callback that the
 * edit was canceled, then dismisses the dialog tool object it was given.
 */
package app.makefont;

import android.view.View;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class CancelClickListener implements View.OnClickListener {

    public final RenameCallback callback;
    public final VDialogToolUtils dialog;

    public CancelClickListener(RenameCallback callback, VDialogToolUtils dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onCanceled();
        }
        dialog.dismiss();
    }
}
