/*
 * Cancel button handler for a VIP retain dialog. It reports the click, then closes the dialog and
 * unregisters the dialog manager from the countdown timer.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class VipCancelClickListener implements View.OnClickListener {
    public final int clickedType;
    public final VipRetainDialogManager dialogHolder;
    public final boolean[] flags;

    public VipCancelClickListener(VipRetainDialogManager dialogHolder, int clickedType, boolean[] flags) {
        this.dialogHolder = dialogHolder;
        this.clickedType = clickedType;
        this.flags = flags;
    }

    @Override
    public void onClick(View view) {
        if (this.clickedType == 14) {
            // Only type 14 adds a fourth report value: 1 when the shared first flag is set and 2
            // otherwise, read at click time.
            int value1 = this.flags[0] ? 1 : 2;
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(this.clickedType, 5, 2, value1);
        } else {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(this.clickedType, 5, 2);
        }
        if (this.dialogHolder.dialog != null) {
            this.dialogHolder.dialog.dismiss();
            this.dialogHolder.dialog.cancel();
            CountdownTimerSingleton.getInstance().unRegisterCallBack(this.dialogHolder);
            // Clearing the reference means a later click only reports, without touching the dialog
            // again.
            this.dialogHolder.dialog = null;
        }
    }
}
