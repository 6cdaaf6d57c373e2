package app.aigc;

import android.content.DialogInterface;

/**
 * actionId 0 calls confirm with the dialog, and any other value calls the no-argument confirm. A
 * null callback makes the click a no-op.
 */
public final class ConfirmButtonListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final AIGenerateDialogHelper.ConfirmCallback callback;

    public ConfirmButtonListener(AIGenerateDialogHelper.ConfirmCallback confirmCallback, int i7) {
        this.actionId = i7;
        this.callback = confirmCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i7) {
        switch (this.actionId) {
            case 0:
                AIGenerateDialogHelper.ConfirmCallback confirmCallback = this.callback;
                if (confirmCallback != null) {
                    confirmCallback.confirm(dialogInterface);
                    return;
                }
                return;
            default:
                AIGenerateDialogHelper.ConfirmCallback confirmCallback2 = this.callback;
                if (confirmCallback2 != null) {
                    confirmCallback2.confirm();
                    return;
                }
                return;
        }
    }
}
