/*
 * Cancels the owner's delete dialog when Back is pressed, and never consumes the key event.
 */
package resdelete;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class CancelDialogOnKeyListener implements DialogInterface.OnKeyListener {
    public final ResDeleteManager owner;

    public CancelDialogOnKeyListener(ResDeleteManager resDeleteManager) {
        owner = resDeleteManager;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        VDialogToolUtils vDialogToolUtils;
        // Key code 4 is KEYCODE_BACK. The action is not checked, so both the down and the up event
        // reach cancel(); exceptions from it are caught and logged.
        if (keyCode == 4 && (vDialogToolUtils = owner.deleteDialog) != null) {
            try {
                vDialogToolUtils.cancel();
            } catch (Exception exception) {
                n_2.w("dialog OnKey click exception:", exception, "ResDeleteManager");
            }
        }
        // Returning false leaves the dialog's own Back handling in effect.
        return false;
    }
}
