/*
 * Once the user confirms the new-device membership prompt on the create-font page, starts a VIP
 * member login task and shows a logging-in toast.
 */
package app.font.handwriting;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class NewEquipmentConfirmListener implements NewEquipmentMemberListener {

    public final CreateFontFragment fragment;

    public NewEquipmentConfirmListener(CreateFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        CreateFontFragment _this = fragment;
        // The task is stored on the fragment and gets its callbacks before it is posted, so its
        // results go to a VipLoginCallback2 for this page.
        _this.vipLoginTask = new GetVipMemberLogin();
        _this.vipLoginTask.setCallbacks(new VipLoginCallback2(_this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(_this.vipLoginTask, new String[]{""});
    }
}
