/*
 * Dialog button handler with three steps. It can finish the target when it is an Activity. It asks
 * the domestic service to show an H5 toast and set a result when
 * isInstanceOfImmersionResBasePreview accepts the target. When finishing was requested, it cancels
 * the notification for the category of ThemeDialogManager.resBoughtItem.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.evmerel.theme.service.DomesticService;

import app.account.BusinessAbilityHelper;

public final class DomesticDialogClickListener implements DialogInterface.OnClickListener {
    public final boolean finishActivity;
    public final Object target;
    public final DomesticService domesticService;

    public DomesticDialogClickListener(boolean finishActivity, Object target, DomesticService domesticService) {
        this.finishActivity = finishActivity;
        this.target = target;
        this.domesticService = domesticService;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean finishActivity = this.finishActivity;
        Object target = this.target;
        // Finishing needs both the flag and an Activity target. The notification cancel at the end
        // depends on the flag alone, so it still runs for a target that is not an Activity.
        if (finishActivity && (target instanceof Activity)) {
            ((Activity) target).finish();
        }
        DomesticService domesticService = this.domesticService;
        if (domesticService != null && domesticService.isInstanceOfImmersionResBasePreview(target)) {
            domesticService.showH5ToastAndSetResult(target);
        }
        if (finishActivity) {
            // resBoughtItem is static state read without a null check, so it must be set before a
            // click with finishActivity true.
            BusinessAbilityHelper.canelNotification(ThemeDialogManager.resBoughtItem.getCategory());
        }
    }
}
