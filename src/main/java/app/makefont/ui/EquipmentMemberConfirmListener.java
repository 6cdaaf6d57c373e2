/*
 * On confirming the new-device membership prompt, starts a VIP login for the writing screen. A
 * fresh GetVipMemberLogin is stored on the fragment and wired to VipLoginCallbacks2. A toast
 * announces it, and the login is posted to the thread manager.
 */
package app.makefont.ui;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;

public class EquipmentMemberConfirmListener implements VipDialogManager.VipNewEquipmentClickListener {
    public final ScreenWritingFragment fragment;

    public EquipmentMemberConfirmListener(final ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        fragment.vipLogin = new GetVipMemberLogin();
        // Callbacks are attached before the task is posted, so its result reaches
        // VipLoginCallbacks2.
        fragment.vipLogin.setCallbacks(new VipLoginCallbacks2(fragment));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(fragment.vipLogin, new String[]{""});
    }
}
