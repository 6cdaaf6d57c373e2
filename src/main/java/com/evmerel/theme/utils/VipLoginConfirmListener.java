/*
 * On confirmation, builds a GetVipMemberLogin task with a VipLoginCallback2 wrapping it, shows a
 * logging-in toast, then posts the task with one empty-string argument.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.task.GetVipMemberLogin;

public final class VipLoginConfirmListener implements NewEquipmentMemberListener {
    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        GetVipMemberLogin login = new GetVipMemberLogin();
        login.setCallbacks(new VipLoginCallback2(login));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(login, new String[]{""});
    }
}
