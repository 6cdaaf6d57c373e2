/*
 * Routes a dialog button click to a DialogClickListener, with actionId choosing which confirm
 * overload runs.
 */
package app.aigc;

import android.content.DialogInterface;

import com.evmerel.theme.aigc.utils.AIGenerateDialogHelper;

public final class ConfirmButtonListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final AIGenerateDialogHelper.DialogClickListener callback;

    public ConfirmButtonListener(AIGenerateDialogHelper.DialogClickListener confirmCallback, int i7) {
        this.actionId = i7;
        this.callback = confirmCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i7) {
        switch (this.actionId) {
            // actionId 0 passes the clicked dialog to confirm, and every other value calls the
            // no-argument confirm. A null callback makes the click a no-op, and the button index
            // is never used.
            case 0:
                AIGenerateDialogHelper.DialogClickListener confirmCallback = this.callback;
                if (confirmCallback != null) {
                    confirmCallback.confirm(dialogInterface);
                    return;
                }
                return;
            default:
                AIGenerateDialogHelper.DialogClickListener confirmCallback2 = this.callback;
                if (confirmCallback2 != null) {
                    confirmCallback2.confirm();
                    return;
                }
                return;
        }
    }
}
