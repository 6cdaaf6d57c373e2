/*
 * Receives the VIP login result for the writing screen. A failed login logs the message, if one is
 * present, and shows a failure toast. A successful login chains a member-information query and
 * stores it on the fragment. When that query succeeds it sends a VIP event-bus message; when it
 * fails, the failure is only logged.
 */
package app.makefont.ui;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public class VipLoginCallbacks2 implements GetVipMemberLogin.Callbacks{
    public final ScreenWritingFragment fragment;

    public VipLoginCallbacks2(final ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateVipError(LogInVipData logInVipData) {
        // The error data may be null; the failure toast is shown either way.
        if (null != logInVipData) {
            ThemeLog.i("ScreenWritingFragment", "error: LogInVipData " + logInVipData.getMsg());
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override
    public void updateVipRelateInfo(LogInVipData logInVipData) {
        // Each successful login replaces any earlier query held by the fragment.
        fragment.vipInfoQuery = new GetVipMemberInformationQuery();
        fragment.vipInfoQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery memberInformationQuery) {
                if (null != memberInformationQuery) {
                    ThemeLog.i("ScreenWritingFragment", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
                }
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
                // The event is sent only when the query succeeds; a failed query is logged and
                // nothing is sent.
                ResListUtils.sendVipEventBus();
            }
        });
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        // Posted only after its callbacks are set, with the same single empty-string argument the
        // login task uses.
        ThreadManager.getInstance().postTask(fragment.vipInfoQuery, new String[]{""});
    }
}
