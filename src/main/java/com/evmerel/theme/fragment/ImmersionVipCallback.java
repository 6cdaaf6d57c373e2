/*
 * Receives the result of a VIP membership query for the immersion preview fragment, releases the
 * query's callback, and asks the fragment to refresh its VIP user status. The error path refreshes
 * unconditionally. The success path refreshes only when the result and its member data are both
 * non-null.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;

public final class ImmersionVipCallback implements GetVipMemberInformationQuery.Callbacks {
    public final CuteThemeImmersionPreviewFragment fragment;
    public final GetVipMemberInformationQuery vipQuery;

    public ImmersionVipCallback(CuteThemeImmersionPreviewFragment fragment, GetVipMemberInformationQuery getVipMemberInformationQuery) {
        this.fragment = fragment;
        this.vipQuery = getVipMemberInformationQuery;
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        this.vipQuery.realeaseCallBack();
        if (memberInformationQuery != null) {
            ThemeLog.i("CuteThemeImmersionPreviewFragment", "error: MemberInformationQuery ");
        }
        this.fragment.updateVipUserStatus();
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        if (memberInformationQuery != null) {
            this.vipQuery.realeaseCallBack();
            // A result without member data releases the callback but leaves the status as it is.
            if (memberInformationQuery.getMemberData() == null) {
                return;
            }
            this.fragment.updateVipUserStatus();
        }
    }
}
