/*
 * Dialog click handler that tries to make a specific input method the default. On success it
 * confirms with a toast and opens that input method's skin customization screen. On failure it
 * only logs the result.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

import app.account.BusinessAbilityHelper;

public final class InputMethodSwitchClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public InputMethodSwitchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        boolean result = BusinessAbilityHelper.setDefaultInputMethod(activity, 17);
        LogHelper.logVerboseBooleanConcat("switch input isSuccess=", result, "ThemeUtilsHelperImp");
        if (result) {
            ToastUtils.showToast(activity, ThemeApp.getInstance().getResources().getString(R.string.tip_of_switch_input_success));
            // The intent sets both a custom-scheme data URI and an explicit package and class, so
            // only that one activity is targeted.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("baiduinputoem://openskincustomactivity"));
            intent.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
            activity.startActivity(intent);
            // The static flag is set only after the activity has been started, so it stays
            // unchanged when the switch fails.
            ThemeConstants.sIsJumpBaiduInput = true;
        }
    }
}
