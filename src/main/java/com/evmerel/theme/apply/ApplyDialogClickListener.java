/*
 * Routes a dialog button press to one of four ResApplyManager handlers chosen by the which code
 * fixed at construction. The dialog and the clicked button are passed through unchanged, and codes
 * 0, 1 and 2 each map to their own confirm handler.
 */
package com.evmerel.theme.apply;

import android.content.DialogInterface;

public final class ApplyDialogClickListener implements DialogInterface.OnClickListener {

    public final ResApplyManager manager;
    public final int which;

    public ApplyDialogClickListener(ResApplyManager manager, int which) {
        this.which = which;
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int clickedButton) {
        int which = this.which;
        ResApplyManager manager = this.manager;
        switch (which) {
            case 0: {
                manager.confirmLockLiveNotSupport(dialog, clickedButton);
                break;
            }
            case 1: {
                manager.confirmThemeCloseAodLive(dialog, clickedButton);
                break;
            }
            case 2: {
                manager.confirmNotJoviInputMethod(dialog, clickedButton);
                break;
            }
            // Any code outside 0 to 2 lands on the cancel handler, so one listener type serves
            // both the confirm and the cancel buttons.
            default: {
                manager.cancelNotJoviInputMethod(dialog, clickedButton);
                break;
            }
        }
    }
}
