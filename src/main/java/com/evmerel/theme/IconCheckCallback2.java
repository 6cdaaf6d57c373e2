/*
 * Receives the result of the icon association check that runs before a resource is redeemed. If
 * the result asks for a dialog, a duplicate-resource hint is shown, an expose event is reported
 * and the time is stored, and redeeming waits on the dialog buttons. Otherwise, or when the check
 * fails, redeemCodeResources is called on the preview at once.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class IconCheckCallback2 implements GetIconCheckAssociationVerificationTask.Callback {
    public final ImmersionResBasePreview preview;

    public IconCheckCallback2(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation) {
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        // A null result counts as "no dialog", so it falls through to redeeming directly.
        if (iconCheckAssociation != null && iconCheckAssociation.isShowDialog()) {
            // The two listeners get this callback, so the button actions can reach the same
            // preview.
            DialogUtils.showDuplicateResourceHint(immersionResBasePreview.getActivity(), iconCheckAssociation.getRelationResName(), R.string.resources_acquired_exchange_data, R.string.receive, new RedeemCodeClickListener(this), new ExposeClickListener(this));
            VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(immersionResBasePreview.themeItem, 4);
            // Saves the current time in milliseconds under a key built from the theme item,
            // recording when the hint was shown.
            MmkvUtils.putLongValue(ThemeUtils.getIconsRepeatPurchasesEncryptionKey(immersionResBasePreview.themeItem), System.currentTimeMillis());
            return;
        }
        immersionResBasePreview.redeemCodeResources();
    }

    @Override
    public final void updateError() {
        // A failed check does not block redeeming; it takes the same path as a result without a
        // dialog.
        this.preview.redeemCodeResources();
    }
}
