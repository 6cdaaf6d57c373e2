/*
 * Last step of the VIP login chain. A successful member information query marks the preview as
 * cancelled, refreshes it through onResumeRefresh and sends the VIP event on the event bus; an
 * error is only logged.
 */
package app.preview.callbacks;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VipMemberInfoCallback implements GetVipMemberInformationQuery.Callbacks {
    public final VipLoginCallback2 loginCallback;

    public VipMemberInfoCallback(VipLoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void updateVipError(MemberInformationQuery query) {
        // No message is shown to the user here, unlike a failed login.
        if (query != null) {
            ThemeLog.i("ResBasePreview", "error: MemberInformationQuery " + query.getMsg());
        }
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {
        // isCancelled is set before the refresh, so onResumeRefresh already sees it.
        loginCallback.parent.preview.isCancelled = true;
        ThemeLog.i("ResBasePreview", ": refreshVipDateOrLayout in updateVipRelateInfo");
        loginCallback.parent.preview.onResumeRefresh(true, false);
        ResListUtils.sendVipEventBus();
    }
}
