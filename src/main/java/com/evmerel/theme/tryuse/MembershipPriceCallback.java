/*
 * Receives the membership price that TryUseEndDateCallback fetches for a VIP-free item when the
 * user has no membership, and opens the trial-end dialog with TryUseUtils.gotoTryuseDialog. Screen
 * settings come through two outer links, since outer.outer is the VipInfoGotoTryuseCallback, while
 * member data comes from TryUseEndDateCallback. The item shown is the one returned by the date
 * task, not the one first passed in.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.utils.ThemeLog;

public class MembershipPriceCallback implements GetMembershipPriceTask.Callback {
    public final TryUseEndDateCallback outer;
    public final ThemeItem item;
    public final GetMembershipPriceTask membershipTask;

    public MembershipPriceCallback(TryUseEndDateCallback outer, ThemeItem item, GetMembershipPriceTask membershipTask) {
        this.outer = outer;
        this.item = item;
        this.membershipTask = membershipTask;
    }

    /**
     * A failed price fetch still opens the dialog, with membershipPrice defaulting to -1.
     */
    @Override
    public void updateMembershipError() {
        TryUseUtils.gotoTryuseDialog(outer.outer.context, item, outer.outer.resType, outer.outer.endNow, outer.outer.innerFrom, outer.memberData);
        membershipTask.cancel(true);
        membershipTask.resetCallbacks();
    }

    @Override
    public void updateMembershipPrice(int membershipPrice, int basePrice, int standard) {
        ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog : updateMembersPrice membershipPrice == " + membershipPrice);
        TryUseUtils.gotoTryuseDialog(outer.outer.context, item, outer.outer.resType, outer.outer.endNow, outer.outer.innerFrom, outer.memberData, membershipPrice);
        membershipTask.cancel(true);
        membershipTask.resetCallbacks();
    }
}
