/*
 * Handles the answer of a VIP member login started from CreateFontFragment. On failure it logs the
 * server message, if any, and shows a retry-failed toast; on success it stores a new member
 * information query on the fragment, wires VipMemberInfoCallback to it, shows a toast and posts
 * the query to ThreadManager.
 */
package app.font.handwriting;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class VipLoginCallback2 implements GetVipMemberLogin.Callbacks {

    public final CreateFontFragment fragment;

    public VipLoginCallback2(CreateFontFragment createFontFragment) {
        this.fragment = createFontFragment;
    }

    @Override
    public void updateVipError(LogInVipData logInVipData) {
        if (logInVipData != null) {
            ThemeLog.i("CreateFontFragment", "error: LogInVipData " + logInVipData.getMsg());
        }
        // The toast is shown even when logInVipData is null.
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override
    public void updateVipRelateInfo(LogInVipData logInVipData) {

        fragment.vipInfoQuery = new GetVipMemberInformationQuery();
        fragment.vipInfoQuery.setCallbacks(new VipMemberInfoCallback());
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);

        ThreadManager.getInstance().postTask(fragment.vipInfoQuery, new String[]{""});
    }

}
