/*
 * Routes an alert button press to the PrivacyDialog's callback by the mode fixed at construction,
 * not by the button argument. Mode 0 calls onNegativeButtonClick, and any other value calls both
 * positive overloads, the no-argument one first. The callback is read at click time, so nothing
 * happens while it is null.
 */
package app.privacy;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final PrivacyDialog dialog;

    public DialogButtonClickListener(PrivacyDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        switch (which) {
            case 0:
                if (dialog.callback != null) {
                    dialog.callback.onNegativeButtonClick();
                }
                break;
            default:
                if (dialog.callback != null) {
                    dialog.callback.onPositiveButtonClick();
                    dialog.callback.onPositiveButtonClick(dialogInterface, button);
                }
                break;
        }
    }
}
