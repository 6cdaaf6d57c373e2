/*
 * Decides what follows the icon association check for a redeem code. With no result, with a result
 * that needs no dialog, or on error, the redeem proceeds at once. Otherwise a duplicate-resource
 * hint is shown, with RedeemDialogOkListener on its OK button and RepeatPurchaseCancelListener on
 * cancel.
 */
package app.preview.callbacks;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class IconCheckCallback implements GetIconCheckAssociationVerificationTask.Callback {
    public final ResBasePreview preview;

    public IconCheckCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void getCheckResourceStatus(IconCheckAssociation iconCheck) {
        // A null result is treated the same as one that asks for no dialog.
        if (iconCheck == null || !iconCheck.isShowDialog()) {
            preview.redeemCodeResources();
        } else {
            DialogUtils.showDuplicateResourceHint(preview.getActivity(), iconCheck.getRelationResName(), R.string.resources_acquired_exchange_data, R.string.receive, new RedeemDialogOkListener(this), new RepeatPurchaseCancelListener(this));
            VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(preview.themeItem, 4);
            // Stores the current time under a key derived from the item, at the moment the hint is
            // shown.
            MmkvUtils.putLongValue(ThemeUtils.getIconsRepeatPurchasesEncryptionKey(preview.themeItem), System.currentTimeMillis());
        }
    }

    @Override
    public void updateError() {
        preview.redeemCodeResources();
    }
}
