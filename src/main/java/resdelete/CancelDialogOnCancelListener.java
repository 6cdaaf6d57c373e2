/*
 * When a dialog is cancelled, this cancels the delete dialog the owning manager currently holds,
 * if any. Exceptions from that call are caught and logged instead of being thrown.
 */
package resdelete;

import android.content.DialogInterface;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class CancelDialogOnCancelListener implements DialogInterface.OnCancelListener {
    public final ResDeleteManager owner;

    public CancelDialogOnCancelListener(ResDeleteManager resDeleteManager) {
        owner = resDeleteManager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The field is read at cancel time, so the listener acts on whatever dialog the manager
        // holds then; null means nothing to do.
        VDialogToolUtils vDialogToolUtils = owner.deleteDialog;
        if (vDialogToolUtils != null) {
            try {
                vDialogToolUtils.cancel();
            } catch (Exception exception) {
                n_2.w("dialog CancelButton click exception:", exception, "ResDeleteManager");
            }
        }
    }
}
