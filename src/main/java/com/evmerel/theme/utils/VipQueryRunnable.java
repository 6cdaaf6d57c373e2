/*
 * Shows the new-equipment member confirmation dialog on the current top activity, then registers
 * an EquipmentMemberConfirmClickListener holding this runnable as its click handler; with no top
 * activity, nothing happens.
 */
package com.evmerel.theme.utils;

import android.app.Activity;

import com.evmerel.theme.ThemeApp;

public final class VipQueryRunnable implements Runnable {
    public final VipInfoQueryCallbacks owner;

    public VipQueryRunnable(VipInfoQueryCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity aliveActivity = ThemeApp.getInstance().getTopActivity();
        if (aliveActivity != null) {
            VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(aliveActivity);
            VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(
                    new EquipmentMemberConfirmClickListener(this));
        }
    }
}
