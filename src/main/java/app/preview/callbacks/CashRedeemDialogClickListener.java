/*
 * On any button of the cash redeem dialog, closes the dialog and any open second bottom sheet. It
 * then starts a cash redeem order with the preview's authorize type, context and theme item,
 * passing the preview as the last argument.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class CashRedeemDialogClickListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;

    public CashRedeemDialogClickListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (preview.bottomSheet2 != null && preview.bottomSheet2.isShowing()) {
            preview.bottomSheet2.cancel();
        }
        BusinessAbilityHelper.startCashRedeemOrder(preview.authorizeType, preview.getContext(), preview.themeItem, preview);
    }
}
