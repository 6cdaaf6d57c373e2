/*
 * Second step of the trial-end dialog chain: it receives the item details loaded by
 * TryUseEndDialogDateTask and decides whether to open the dialog now or to fetch a membership
 * price first. The VIP flags and member data come from the VipInfoGotoTryuseCallback that created
 * it, and the screen settings are read from outer. Each path releases the date task's callback
 * when done.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.TryUseEndDialogDateTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public class TryUseEndDateCallback implements TryUseEndDialogDateTask.Callbacks {
    public final MemberInformationQuery.MemberData memberData;
    public final TryUseEndDialogDateTask endDateTask;
    public final boolean isVipUser;
    public final boolean isVipUserOut;
    public final VipInfoGotoTryuseCallback outer;

    public TryUseEndDateCallback(VipInfoGotoTryuseCallback outer, MemberInformationQuery.MemberData memberData, boolean isVipUser, boolean isVipUserOut, TryUseEndDialogDateTask endDateTask) {
        this.outer = outer;
        this.memberData = memberData;
        this.isVipUser = isVipUser;
        this.isVipUserOut = isVipUserOut;
        this.endDateTask = endDateTask;
    }

    /**
     * A null item opens the dialog with outer's original item and no member data. A VIP-free item,
     * for a user who is neither an active member nor a valid but inactive one, goes to
     * GetMembershipPriceTask, and MembershipPriceCallback opens the dialog later. Anything else
     * opens it at once with the loaded item and the member data.
     */
    @Override
    public void updateSuccess(ThemeItem item) {
        ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog: updateSuccess memberData == " + memberData + " finalIsVipUser == " + isVipUser + " finalIsVipUserOut == " + isVipUserOut);
        if (item != null){
            ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog: vipFreeUse == " + item.isVipFreeUse());
        }
        if (item == null) {
            TryUseUtils.gotoTryuseDialog(outer.context, outer.item, outer.resType, outer.endNow, outer.innerFrom, null);
        } else if (item.isVipFreeUse() && !isVipUser && !isVipUserOut) {
            GetMembershipPriceTask membershipPriceTask = new GetMembershipPriceTask(true);
            membershipPriceTask.setCallback(new MembershipPriceCallback(this, item, membershipPriceTask));
            ThreadManager.getInstance().postTask(membershipPriceTask, new String[]{""});
        } else {
            TryUseUtils.gotoTryuseDialog(outer.context, item, outer.resType, outer.endNow, outer.innerFrom, memberData);
        }
        endDateTask.realeaseCallBack();

    }

    /**
     * For an item off the shelves only its compatibility value is copied onto outer's item, which
     * is changed in place and is the item then shown.
     */
    @Override
    public void updateSuccessOffShelves(ThemeItem item) {
        if (item != null){
            outer.item.setCompatibility(item.getCompatibility());
        }
        TryUseUtils.gotoTryuseDialog(outer.context, outer.item, outer.resType, outer.endNow, outer.innerFrom, memberData);
        endDateTask.realeaseCallBack();
    }
}
