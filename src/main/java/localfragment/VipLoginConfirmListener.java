/*
 * Handles the OK click on the new-device member confirmation dialog. When offline it only shows a
 * network toast. Otherwise it creates a login task, stores it on the fragment and attaches
 * VipLoginCallbacks to handle the result. It then shows a logging-in toast and posts the task to
 * the thread manager.
 */
package localfragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;

public class VipLoginConfirmListener implements VipDialogManager.VipNewEquipmentClickListener {
    public final LocalFragment fragment;

    public VipLoginConfirmListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(fragment.getActivity(), R.string.make_font_network_not_toast);
        } else {
            fragment.vipLoginTask = new GetVipMemberLogin();
            // The callbacks are attached before the task is posted, so they are in place when it
            // runs.
            fragment.vipLoginTask.setCallbacks(new VipLoginCallbacks(fragment));
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
            ThreadManager.getInstance().postTask(fragment.vipLoginTask, new String[]{""});
        }
    }
}
