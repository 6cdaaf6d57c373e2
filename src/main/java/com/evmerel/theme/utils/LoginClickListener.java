/*
 * Login button handler for a dialog that acts on account state. When logged in it jumps to the
 * coupons page, reports the click and dismisses the dialog; when logged out it opens account login
 * and leaves the dialog open.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.account.BusinessAbilityHelper;
import router.ServiceLocator;
import com.evmerel.theme.DataGather.VivoDataReporter;

/**
 * 对话框中的账号登录监听器
 */
public final class LoginClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public LoginClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean login = BusinessAbilityHelper.isLogin();
        Context context = this.context;
        if (login) {
            // The jump needs an Activity context; without one, the report and the dismissal below
            // still happen.
            if (context instanceof Activity) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                bundle.putInt("pfrom", 2);
                ServiceLocator.jump("/MineModule/CouponsActivity", bundle);
            }
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(8, 9, 0);
            dialog.dismiss();
            return;
        }
        // With a non-Activity context, a click while logged out does nothing.
        if (context instanceof Activity) {
            BusinessAbilityHelper.toVivoAccount((Activity) context);
        }
    }
}
