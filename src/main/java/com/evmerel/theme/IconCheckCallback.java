/*
 * Receives the icon association check result for a full-screen preview. When the result asks for
 * it, this shows the duplicate-resource hint on the top activity, reports the hint's exposure and
 * records when it was shown; both button listeners wrap this callback.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class IconCheckCallback implements GetIconCheckAssociationVerificationTask.Callback {
    public final ResFullPreview fullPreview;

    public IconCheckCallback(ResFullPreview resFullPreview) {
        this.fullPreview = resFullPreview;
    }

    @Override // com.evmerel.theme.task.GetIconCheckAssociationVerificationTask.Callback
    public final void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation) {
        // A null result, or one without the show flag, does nothing. Otherwise the current time is
        // stored in MMKV under a key derived from the preview's theme item.
        if (iconCheckAssociation != null && iconCheckAssociation.isShowDialog()) {
            DialogUtils.showDuplicateResourceHint(ThemeApp.getInstance().getTopActivity(), iconCheckAssociation.getRelationResName(), R.string.resources_acquired_exchange_data, R.string.receive, new DialogExposeClickListener(this), new ReportExposureClickListener(this));
            ResFullPreview resFullPreview = this.fullPreview;
            VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(resFullPreview.themeItem, 4);
            MmkvUtils.putLongValue(ThemeUtils.getIconsRepeatPurchasesEncryptionKey(resFullPreview.themeItem), System.currentTimeMillis());
        }
    }

    /**
     * Errors are ignored: no dialog, report or timestamp follows.
     */
    @Override // com.evmerel.theme.task.GetIconCheckAssociationVerificationTask.Callback
    public final void updateError() {
    }
}
