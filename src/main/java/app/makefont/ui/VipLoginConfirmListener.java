/*
 * When the user confirms membership on a new device, creates a login task and stores it on the
 * fragment with VipLoginCallbacks for its results. It then shows a logging-in toast and posts the
 * task to the thread pool.
 */
package app.makefont.ui;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;

public class VipLoginConfirmListener implements VipDialogManager.VipNewEquipmentClickListener {
    public final CreateFontFragment fragment;

    public VipLoginConfirmListener(CreateFontFragment vCreateFontFragment) {
        this.fragment = vCreateFontFragment;
    }

    @Override
    // com.evmerel.theme.utils.VipDialogUtils.VipNewEquipmentClickListener
    public void onNewEquipmentMemberConfirmationOkClick() {
        this.fragment.vipLoginTask = new GetVipMemberLogin();
        // Callbacks are attached before the task is posted, so they are in place when the task
        // runs.
        this.fragment.vipLoginTask.setCallbacks(new VipLoginCallbacks(this.fragment));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadPoolManager.getInstance().postTask(this.fragment.vipLoginTask, new String[]{""});
    }
}
