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
        // Closes the clicked dialog and, if still showing, the preview's redeem dialog.
        dialogInterface.dismiss();
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        Dialog dialog = immersionResPreviewOnline.cashRedeemDialog;
        if (dialog != null && dialog.isShowing()) {
            immersionResPreviewOnline.cashRedeemDialog.cancel();
        }
        // Marked as started even when the context check below skips the order.
        immersionResPreviewOnline.cashRedeemStarted = true;
        if (ContextUtils2.isContextValid(immersionResPreviewOnline)) {
            BusinessAbilityHelper.startCashRedeemOrder(immersionResPreviewOnline.themeItem, immersionResPreviewOnline.getContext(), immersionResPreviewOnline.resType, immersionResPreviewOnline);
        }
    }
}
