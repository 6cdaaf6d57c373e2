/*
 * Routes a dialog button click to one of two confirm handlers in AIGenerateDialogHelper, chosen by
 * the click type given at construction, and passes the listener, dialog and button on.
 */
package com.evmerel.theme.aigc.utils;

import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int clickType;
    public final AIGenerateDialogHelper.DialogClickListener listener;

    public DialogClickHandler(AIGenerateDialogHelper.DialogClickListener dialogClickListener, int i) {
        this.clickType = i;
        this.listener = dialogClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Click type 0 goes to the network-error confirm. Every other value, including any unknown
        // type, goes to the non-compliance confirm.
        switch (this.clickType) {
            case 0:
                AIGenerateDialogHelper.onNetworkErrorConfirm(this.listener, dialogInterface, i);
                break;
            default:
                AIGenerateDialogHelper.onNonComplianceConfirm(this.listener, dialogInterface, i);
                break;
        }
    }
}
