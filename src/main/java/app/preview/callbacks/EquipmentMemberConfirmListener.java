/*
 * Starts a VIP member login when the user confirms the new-equipment membership prompt. It creates
 * the login task on the preview, attaches VipLoginCallback2 to it, tells the user a login is under
 * way and queues the task on the shared thread manager.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class EquipmentMemberConfirmListener implements NewEquipmentMemberListener {
    public final ResBasePreview preview;

    public EquipmentMemberConfirmListener(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        preview.vipLoginTask = new GetVipMemberLogin();
        // Callbacks are attached before the task is queued, so the task already has them when it
        // runs.
        preview.vipLoginTask.setCallbacks(new VipLoginCallback2(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(preview.vipLoginTask, new String[]{""});
    }
}
