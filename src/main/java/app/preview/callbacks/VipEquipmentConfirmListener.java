/*
 * Confirms the new-device membership prompt raised by VipMemberStatusConsumer. It creates a VIP
 * login task on that consumer's preview and attaches a VipLoginCallback. It then shows a
 * logging-in toast and posts the task with a single empty string argument.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class VipEquipmentConfirmListener implements NewEquipmentMemberListener {
    public final VipMemberStatusConsumer owner;

    public VipEquipmentConfirmListener(VipMemberStatusConsumer outerConsumer) {
        this.owner = outerConsumer;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        VipMemberStatusConsumer outerConsumer = owner;
        // Storing the task on the preview replaces any earlier login task there.
        outerConsumer.preview.vipLoginTask = new GetVipMemberLogin();
        outerConsumer.preview.vipLoginTask.setCallbacks(new VipLoginCallback(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(outerConsumer.preview.vipLoginTask, new String[]{""});
    }
}
