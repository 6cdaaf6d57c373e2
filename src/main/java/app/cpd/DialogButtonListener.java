/*
 * Routes a dialog button click by the action code fixed at construction. Depending on the code, it
 * dismisses the dialog, forwards a fixed button value to the delegate instead of the one received,
 * or hands off to ThemeUtils. Codes 0 to 7 are handled here, and any other code goes to
 * ThemeUtils.onDialogButtonClick.
 */
package app.cpd;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogInterface.OnClickListener delegate;

    private static final int TYPE_DISMISS_THEN_POSITIVE = 0;
    private static final int TYPE_ON_CLICK_DISMISS = 1;
    private static final int TYPE_ON_CANCEL_DISMISS = 2;
    private static final int TYPE_FORWARD_0 = 3;
    private static final int TYPE_FORWARD_0_ALT = 4;
    private static final int TYPE_ON_POSITIVE_PASS_CONFIRM_DIALOG = 5;
    private static final int TYPE_ON_NEGATIVE_PASS_CONFIRM_DIALOG = 6;
    private static final int TYPE_ON_MESSAGE_OK_CLICK = 7;

    public DialogButtonListener(int action, DialogInterface.OnClickListener delegate) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Dismisses and then reports -1, the DialogInterface positive button value, whichever
            // button was pressed.
            case TYPE_DISMISS_THEN_POSITIVE:
                dialog.dismiss();
                if (delegate != null) {
                    delegate.onClick(dialog, -1);
                }
                break;
            // Actions 1 and 2 behave alike: a non-null dialog is dismissed and 0 is forwarded; a
            // null dialog skips the delegate as well.
            case TYPE_ON_CLICK_DISMISS:
                if (dialog != null) {
                    dialog.dismiss();
                    if (delegate != null) {
                        delegate.onClick(dialog, 0);
                    }
                }
                break;
            case TYPE_ON_CANCEL_DISMISS:
                if (dialog != null) {
                    dialog.dismiss();
                    if (delegate != null) {
                        delegate.onClick(dialog, 0);
                    }
                }
                break;
            // Forwards 0 without dismissing the dialog.
            case TYPE_FORWARD_0:
            case TYPE_FORWARD_0_ALT:
                if (delegate != null) {
                    delegate.onClick(dialog, 0);
                }
                break;
            // Passes the shared ThemeDialogManager confirm dialog instead of the clicked one, with
            // 0 here and 1 for action 6.
            case TYPE_ON_POSITIVE_PASS_CONFIRM_DIALOG:
                if (delegate != null) {
                    delegate.onClick(ThemeDialogManager.confirmDialog, 0);
                } else {
                    Dialog confirmDialog = ThemeDialogManager.confirmDialog;
                }
                break;
            case TYPE_ON_NEGATIVE_PASS_CONFIRM_DIALOG:
                if (delegate != null) {
                    delegate.onClick(ThemeDialogManager.confirmDialog, 1);
                } else {
                    Dialog confirmDialog = ThemeDialogManager.confirmDialog;
                }
                break;
            // Action 7 and the default case pass the original dialog and button value through
            // unchanged.
            case TYPE_ON_MESSAGE_OK_CLICK:
                ThemeUtils.onMessageOkClick(delegate, dialog, which);
                break;
            default:
                ThemeUtils.onDialogButtonClick(delegate, dialog, which);
                break;
        }
    }
}
