/*
 * A click on the online content dialog records that the dialog should not reappear, turns the
 * online switch on and reports ONLINE_OPEN.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class OnlineDialogClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager owner;

    public OnlineDialogClickListener(ThemeDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //在线弹窗出现，将是否展示弹窗flag变为false，下次不展示
        SharedPrefUtils.saveShowOnlineContentDialog(false);

        // 同步在线开关状态
        SharedPrefUtils.saveOnlineSwitchState(true);
        DialogResultCallback callback = owner.callback;
        if (callback != null) {
            callback.onDialogResult(ThemeDialogManager.DialogResult.ONLINE_OPEN);
        }
    }

}
