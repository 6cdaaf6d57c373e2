/*
 * Reacts to the result of the member login task started from the create-font fragment. A failure
 * logs the message if data is present and shows a login-failed toast. On success, it stores a new
 * member information query on the fragment, shows a toast and posts the query to the thread pool.
 * The query's success only sends the member event-bus update, and its failure only logs.
 */
package app.makefont.ui;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import text2.ConcatUtils;

public class VipLoginCallbacks implements GetVipMemberLogin.Callbacks {
    public final CreateFontFragment fragment;

    public VipLoginCallbacks(CreateFontFragment vCreateFontFragment) {
        this.fragment = vCreateFontFragment;
    }

    @Override
    // com.evmerel.theme.task.GetVipMemberLogin.Callbacks
    public void updateVipError(LogInVipData logInVipData) {
        // The data can be null on failure; the toast is shown in either case.
        if (logInVipData != null) {
            ThemeLog.info("CreateFontFragment", ConcatUtils.newBuilderWith("error: LogInVipData ").append(logInVipData.getMsg()).toString());
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override
    // com.evmerel.theme.task.GetVipMemberLogin.Callbacks
    public void updateVipRelateInfo(LogInVipData logInVipData) {
        // Stored on the fragment, replacing any earlier query each time a login succeeds.
        this.fragment.vipInfoQuery = new GetVipMemberInformationQuery();
        this.fragment.vipInfoQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
            public void updateVipError(MemberInformationQuery vipInfoQuery) {
                if (vipInfoQuery != null) {
                    ThemeLog.info("CreateFontFragment", ConcatUtils.newBuilderWith("error: MemberInformationQuery ").append(vipInfoQuery.getMsg()).toString());
                }
            }

            @Override
            // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
            public void updateVipRelateInfo(MemberInformationQuery MemberInformationQuery) {
                ResListUtils.sendVipEventBus();
            }
        });
        // Shown before the query is posted, so it appears whatever the query's outcome.
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        ThreadPoolManager.getInstance().postTask(this.fragment.vipInfoQuery, new String[]{""});
    }
}
