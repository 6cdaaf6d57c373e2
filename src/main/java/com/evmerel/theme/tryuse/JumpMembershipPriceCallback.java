/*
 * Receives the result of the membership price fetch that VipInfoJumpCallback starts for a lapsed
 * membership, and opens the VIP-use end dialog through TryUseUtils.jumpVipUseDialog. Both outcomes
 * open the dialog with the settings held by outer and with memberData; only success adds a price.
 * After either outcome the task is cancelled and its callbacks are reset.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;

public class JumpMembershipPriceCallback implements GetMembershipPriceTask.Callback {
    public final VipInfoJumpCallback outer;
    public final MemberInformationQuery.MemberData memberData;
    public final GetMembershipPriceTask membershipTask;

    public JumpMembershipPriceCallback(VipInfoJumpCallback outer, MemberInformationQuery.MemberData memberData, GetMembershipPriceTask membershipTask) {
        this.outer = outer;
        this.memberData = memberData;
        this.membershipTask = membershipTask;
    }

    /**
     * A failed fetch still opens the dialog, through the overload without a price, which passes -1
     * as membershipPrice.
     */
    @Override
    public void updateMembershipError() {
        TryUseUtils.jumpVipUseDialog(outer.context, outer.vipUseTypes, outer.endNow, outer.innerFrom, outer.forceRecycleVipUse, outer.retention, memberData);
        membershipTask.cancel(true);
        membershipTask.resetCallbacks();
    }

    /**
     * basePrice and standard are ignored; only membershipPrice reaches the dialog intent.
     */
    @Override
    public void updateMembershipPrice(int membershipPrice, int basePrice, int standard) {
        ThemeLog.i("TryUseUtils", "getResInfoJumpVipUseDialog : updateMembersPrice membershipPrice == " + membershipPrice);
        TryUseUtils.jumpVipUseDialog(outer.context, outer.vipUseTypes, outer.endNow, outer.innerFrom, outer.forceRecycleVipUse, outer.retention, memberData, membershipPrice);
        membershipTask.cancel(true);
        membershipTask.resetCallbacks();
    }
}
