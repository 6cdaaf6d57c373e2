/*
 * Acts on the cash redemption confirm dialog: cancelling does nothing, and confirming starts a
 * cash-redeem order for the preview's item through its authorize type and activity.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

import app.account.BusinessAbilityHelper;

public final class CashRedeemDialogCallback implements DialogConfirmListener {
    public final ResBasePreview preview;

    public CashRedeemDialogCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onDialogNegativeClick(String extra) {
    }

    @Override
    public void onDialogPositiveClick(String extra, String extra2) {
        ResBasePreview resBasePreview = preview;
        // When the payment manager for that authorize type is released, no order is started and
        // the confirm is silently dropped.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(resBasePreview.authorizeType)) {
            BusinessAbilityHelper.startCashRedeemOrder(resBasePreview.authorizeType, resBasePreview.activity, resBasePreview.themeItem, resBasePreview);
        }
    }
}
