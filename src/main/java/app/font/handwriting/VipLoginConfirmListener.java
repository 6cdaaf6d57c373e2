/*
 * After the new-device member confirmation is accepted, starts a VIP login on a background thread
 * and tells the user with a toast.
 */
package app.font.handwriting;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class VipLoginConfirmListener implements NewEquipmentMemberListener {

    public final ScreenWritingFragment fragment;


    public VipLoginConfirmListener(ScreenWritingFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        int defaultInt = ScreenWritingFragment.DEFAULT_INT;
        ScreenWritingFragment screenWritingFragment = fragment;
        // A new GetVipMemberLogin replaces any earlier one on the fragment. Its callbacks are set
        // before it is posted, so results reach a VipLoginCallback for this fragment.
        screenWritingFragment.vipLogin = new GetVipMemberLogin();
        screenWritingFragment.vipLogin.setCallbacks(new VipLoginCallback(screenWritingFragment));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        // Posted with a single empty-string argument.
        ThreadManager.getInstance().postTask(fragment.vipLogin, new String[]{""});
    }
}
