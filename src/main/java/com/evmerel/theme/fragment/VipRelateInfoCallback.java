/*
 * Callbacks for the member-information query started by LocalVipLoginCallback. Success refreshes
 * the owning LocalFragment's member info and posts a VIP event; failure only logs the message.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VipRelateInfoCallback implements GetVipMemberInformationQuery.Callbacks {
    public final LocalVipLoginCallback owner;

    public VipRelateInfoCallback(LocalVipLoginCallback localVipLoginCallback) {
        this.owner = localVipLoginCallback;
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        int i = LocalFragment.LOCAL_REQUEST_CODE;
        // Reaches the fragment through the owning login callback, and refreshes it before the
        // event is sent.
        this.owner.fragment.refreshMemberInfo();
        ResListUtils.sendVipEventBus();
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public void updateVipError(MemberInformationQuery memberInformationQuery) {
        // A null result produces no log line.
        if (memberInformationQuery != null) {
            ThemeLog.i("LocalFragment", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
        }
    }
}
