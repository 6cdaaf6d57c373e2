/*
 * Starts a cash redeem order for the preview's theme item when the payment dialog's positive
 * button is pressed, passing the preview itself as the callback target.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class PaymentDialogListener implements DialogConfirmListener {

    public final ImmersionResPreviewOnline preview;

    public PaymentDialogListener(ImmersionResPreviewOnline immersionResPreviewOnline) {
    this.preview = immersionResPreviewOnline;
    }

    public void onDialogNegativeClick(String str) {
    }

    public void onDialogPositiveClick(String str, String str2) {
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        // Skips the order if the payment manager for this callbackId is already released or the
        // fragment has no activity; the two dialog strings are not used.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(immersionResPreviewOnline.callbackId) && immersionResPreviewOnline.getActivity() != null) {
            BusinessAbilityHelper.startCashRedeemOrder(immersionResPreviewOnline.callbackId, immersionResPreviewOnline.getActivity(), immersionResPreviewOnline.themeItem, immersionResPreviewOnline);
        }
    }
}
