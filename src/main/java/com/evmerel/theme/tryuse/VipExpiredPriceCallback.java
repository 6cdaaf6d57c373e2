/*
 * Receives the membership price result for a user whose VIP has expired, then opens the VIP-use
 * dialog. It is created by VipJumpDialogCallback, which holds the context, list, flags and
 * retention data passed on unchanged. The member data comes straight from that parent's query.
 * Success adds the price to the call and failure omits it. Both paths then cancel the task and
 * reset its callbacks.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;

import androidx.recyclerview.widget.a_2;

public class VipExpiredPriceCallback implements GetMembershipPriceTask.Callback{
    public final VipJumpDialogCallback parent;
    public final MemberInformationQuery.MemberData memberData;
    public final GetMembershipPriceTask task;

    public VipExpiredPriceCallback(VipJumpDialogCallback parent, MemberInformationQuery.MemberData memberData, GetMembershipPriceTask task) {

        this.parent = parent;
        this.memberData = memberData;
        this.task = task;
    }

    @Override
    public void updateMembershipError() {
        VipJumpDialogCallback gp = parent;
        // On a price error the dialog still opens, using the overload without a price.
        TryUseUtils.jumpVipUseDialog(gp.context, gp.list, gp.showDialog, gp.resType, gp.vipFlag, gp.retention,
                memberData);
        // The task is stopped and detached only after the dialog call, so no later result reaches
        // this callback.
        task.cancel(true);
        task.resetCallbacks();
    }

    @Override
    public void updateMembershipPrice(int membershipPrice, int res1, int res2) {
        a_2.A("getResInfoJumpVipUseDialog : updateMembersPrice membershipPrice == ",
                membershipPrice,
                "TryUseUtils");
        VipJumpDialogCallback gp = parent;
        // Matches the error path but appends the price; res1 and res2 are ignored.
        TryUseUtils.jumpVipUseDialog(gp.context, gp.list, gp.showDialog, gp.resType, gp.vipFlag, gp.retention,
                memberData, membershipPrice);
        task.cancel(true);
        task.resetCallbacks();
    }
}
