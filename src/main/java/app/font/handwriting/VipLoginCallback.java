/*
 * Handles the result of a repeated VIP login for a ScreenWritingFragment. On error it logs the
 * message, if there is one, and shows a login-failed toast. On success it creates a member
 * information query, stores it on the fragment and attaches a VipMemberQueryCallback. It then
 * shows a toast and posts the query to ThreadManager.
 */
package app.font.handwriting;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

public final class VipLoginCallback implements GetVipMemberLogin.Callbacks {
    public final ScreenWritingFragment fragment;

    public VipLoginCallback(ScreenWritingFragment screenWritingFragment) {
        this.fragment = screenWritingFragment;
    }

    @Override // com.evmerel.theme.task.GetVipMemberLogin.Callbacks
    public void updateVipError(LogInVipData logInVipData) {
        if (logInVipData != null) {
            ThemeLog.i("ScreenWritingFragment", "error: LogInVipData " + logInVipData.getMsg());
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override // com.evmerel.theme.task.GetVipMemberLogin.Callbacks
    public void updateVipRelateInfo(LogInVipData logInVipData) {
        GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
        ScreenWritingFragment screenWritingFragment = this.fragment;
        // Stored on the fragment before posting, so the fragment holds a reference to the running
        // query.
        screenWritingFragment.vipInfoQuery = getVipMemberInformationQuery;
        screenWritingFragment.vipInfoQuery.setCallbacks(new VipMemberQueryCallback());
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        // Posted only after its callback is set, so the result has a receiver.
        ThreadManager.getInstance().postTask(screenWritingFragment.vipInfoQuery, new String[]{""});
    }
}
