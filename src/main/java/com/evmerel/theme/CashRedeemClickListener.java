/*
 * Confirms a cash redemption offer for the online preview's theme item: it dismisses the clicked
 * dialog, cancels the preview's gold exchange dialog if still showing, marks the preview as
 * waiting for redemption, and starts the redemption order with the preview's callback id, context
 * and item, passing the preview itself as the last argument.
 */
package com.evmerel.theme;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evmerel.theme.utils.ContextUtils2;

import app.account.BusinessAbilityHelper;

public final class CashRedeemClickListener implements DialogInterface.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public CashRedeemClickListener(ImmersionResPreviewOnline immersionResPreviewOnline) {
        this.preview = immersionResPreviewOnline;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        Dialog dialog = immersionResPreviewOnline.goldExchangeDialog;
        if (dialog != null && dialog.isShowing()) {
            immersionResPreviewOnline.goldExchangeDialog.cancel();
        }
        // Set before the context check, so the preview is marked as waiting even when the order is
        // not started because its context is no longer valid.
        immersionResPreviewOnline.waitingCashRedeem = true;
        if (ContextUtils2.isContextValid(immersionResPreviewOnline)) {
            BusinessAbilityHelper.startCashRedeemOrder(immersionResPreviewOnline.callbackId, immersionResPreviewOnline.getContext(), immersionResPreviewOnline.themeItem, immersionResPreviewOnline);
        }
    }
}
