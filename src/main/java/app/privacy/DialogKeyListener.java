/*
 * In mode 0 forwards key events from the alert dialog to the owning PrivacyDialog's callback and
 * returns its answer, where true consumes the key. With no callback, or any other mode, it returns
 * false, so the dialog handles the key itself, such as back cancelling it.
 */
package app.privacy;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final View.OnCreateContextMenuListener owner;
    public final int mode;

    public DialogKeyListener(View.OnCreateContextMenuListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Mode 0 requires owner to be a PrivacyDialog; a mismatch throws ClassCastException.
        switch (mode) {
            case 0:
                PrivacyDialog dialog = (PrivacyDialog)owner;
                if (dialog.callback != null) {
                    return dialog.callback.onKeyListener(dialogInterface, keyCode, event);
                }
                return false;
        }
        return false;
    }
}
