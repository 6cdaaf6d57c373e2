/*
 * Receives the result of a VIP member information query for the immersion preview. On error it
 * releases the query's callback, refreshes the preview's VIP status and runs the pending apply
 * action, whether or not an error object is given. On success it does the same only when the
 * result and its member data are both non-null. A null result leaves the callback unreleased; null
 * member data releases it but skips the refresh.
 */
package com.evmerel.theme;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;

public final class VipInfoQueryCallbacks implements GetVipMemberInformationQuery.Callbacks {
    public final ImmersionResBasePreview preview;
    public final GetVipMemberInformationQuery query;

    public VipInfoQueryCallbacks(ImmersionResBasePreview immersionResBasePreview, GetVipMemberInformationQuery getVipMemberInformationQuery) {
        this.preview = immersionResBasePreview;
        this.query = getVipMemberInformationQuery;
    }

    @Override
    public final void updateVipError(MemberInformationQuery memberInformationQuery) {
        // Released before any preview work, so the query drops this callback even on the error
        // path.
        this.query.realeaseCallBack();
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        if (memberInformationQuery != null) {
            ThemeLog.i("ImmersionResBasePreview", "error: MemberInformationQuery ");
        }
        immersionResBasePreview.updateVipStatus();
        // The pending apply action runs after the VIP status is refreshed, so it sees the updated
        // status.
        ImmersionResBasePreview.runPendingApplyAction(immersionResBasePreview);
    }

    @Override
    public final void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        if (memberInformationQuery != null) {
            this.query.realeaseCallBack();
            // Missing member data returns after the release, so neither the VIP refresh nor the
            // pending apply action runs on this path.
            if (memberInformationQuery.getMemberData() == null) {
                return;
            }
            ImmersionResBasePreview immersionResBasePreview = this.preview;
            immersionResBasePreview.updateVipStatus();
            ImmersionResBasePreview.runPendingApplyAction(immersionResBasePreview);
        }
    }
}
