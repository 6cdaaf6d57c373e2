/*
 * Handles the OK click of the new-equipment member confirmation. With no network it only shows a
 * toast. Otherwise it builds a GetVipMemberLogin task, binds a LocalVipLoginCallback for the
 * fragment, shows a logging-in toast and queues the task on ThreadManager.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class NewEquipmentMemberConfirmListener implements NewEquipmentMemberListener {
    public final LocalFragment fragment;

    public NewEquipmentMemberConfirmListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(this.fragment.getActivity(), R.string.make_font_network_not_toast);
        } else {
            int i = LocalFragment.DEFAULT_INT_VALUE;
            LocalFragment f = this.fragment;
            // The task is stored on the fragment, so each confirmed click replaces the reference
            // to any earlier task.
            f.vipLoginTask = new GetVipMemberLogin();
            f.vipLoginTask.setCallbacks(new LocalVipLoginCallback(f));
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
            // Callbacks are set before postTask so they are in place before the task can run; the
            // single empty string is the argument array handed to the task.
            ThreadManager.getInstance().postTask(f.vipLoginTask, new String[]{""});
        }
    }
}
