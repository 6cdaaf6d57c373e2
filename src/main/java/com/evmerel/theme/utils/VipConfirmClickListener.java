/*
 * Handles the confirm click on a VIP retain dialog. It reports the click, opens the membership
 * interests page with a page ID chosen by the free-time type, and then tears down the manager's
 * dialog. useFlags is read at click time, so writes made to the array after construction are seen.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.torviria.widget.dialog.VDialog;

public final class VipConfirmClickListener implements View.OnClickListener {
    public final int freeTimeType;
    public final VipRetainDialogManager holder;
    public final boolean[] useFlags;

    public VipConfirmClickListener(VipRetainDialogManager vipRetainDialogManager, int freeTimeType, boolean[] useFlags) {
        this.holder = vipRetainDialogManager;
        this.freeTimeType = freeTimeType;
        this.useFlags = useFlags;
    }

    @Override
    public final void onClick(View view) {
        int pageId;
        int freeTimeType = this.freeTimeType;
        if (freeTimeType == 12) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(freeTimeType, 8, 2);
            pageId = 1000063;
        } else if (freeTimeType == 13) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(freeTimeType, 8, 2);
            pageId = 1000064;
        } else {
            // Types other than 12 and 13 add a fourth report value, 1 when useFlags[0] is set and
            // 2 otherwise, so useFlags must be non-empty here.
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(freeTimeType, 8, 2, this.useFlags[0] ? 1 : 2);
            pageId = 1000065;
        }
        VipRetainDialogManager dialogManager = this.holder;
        ResListUtils.gotoMembershipInterestsPage(dialogManager.context, pageId, 0);
        // Once the dialog is cleared and the countdown callback unregistered, a second click finds
        // the dialog null and only reports and navigates again.
        VDialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
            dialogManager.dialog.cancel();
            CountdownTimerSingleton.getInstance().unRegisterCallBack(dialogManager);
            dialogManager.dialog = null;
        }
    }
}
