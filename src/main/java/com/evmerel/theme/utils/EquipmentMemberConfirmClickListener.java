/*
 * Starts a VIP member login in the background when the new-equipment-member confirmation is
 * accepted. If the network check reports a disconnect, it only shows a toast and starts nothing.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberLogin;

public final class EquipmentMemberConfirmClickListener implements NewEquipmentMemberListener {
    public final VipQueryRunnable dialogHelper;

    public EquipmentMemberConfirmClickListener(VipQueryRunnable dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_network_not_toast);
            return;
        }
        ThemeUtilsHelperImpl deviceIdManager = ThemeUtilsHelperImpl.instance;
        GetVipMemberLogin sTMemberLoginHelper = new GetVipMemberLogin();
        sTMemberLoginHelper.setCallbacks(new VipLoginCallback());
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        // The login task runs on ThreadManager with a single-element argument array, and its
        // results go to the VipLoginCallback set above.
        ThreadManager.getInstance().postTask(sTMemberLoginHelper, new String[]{""});
    }
}
