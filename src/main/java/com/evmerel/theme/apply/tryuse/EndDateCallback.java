/*
 * Receives the result of the TryUseEndDialogDateTask started by VipInfoCallback and decides how
 * the try-use end dialog opens. With no item returned, it uses the original item from
 * VipInfoCallback and passes no member data. A VIP-free item for a user who is neither
 * valid-and-activated nor valid-but-unactivated first gets a membership price fetch, which
 * MembershipPriceCallback finishes. Otherwise the dialog opens at once with the fetched item and
 * member data, and each path ends by releasing the task's callback.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.TryUseEndDialogDateTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

class EndDateCallback implements TryUseEndDialogDateTask.Callbacks {

    /**
     * Supplies the context, original item, resource type, end flag and origin for every dialog
     * call; MembershipPriceCallback also reads it through this object.
     */
    final VipInfoCallback vipInfoCallback;

    final MemberInformationQuery.MemberData finalMemberData;

    /**
     * Both flags are derived in VipInfoCallback: the first means valid and activated, the second
     * means valid but not activated.
     */
    final boolean finalIsVipUser;

    final boolean finalIsVipUserOut;

    final TryUseEndDialogDateTask tryUseEndDialogDateTask;

    public EndDateCallback(VipInfoCallback vipInfoCallback, MemberInformationQuery.MemberData memberData, boolean isVipUser, boolean isVipUserOut, TryUseEndDialogDateTask tryUseEndDialogDateTask) {
        this.vipInfoCallback = vipInfoCallback;
        this.finalMemberData = memberData;
        this.finalIsVipUser = isVipUser;
        this.finalIsVipUserOut = isVipUserOut;
        this.tryUseEndDialogDateTask = tryUseEndDialogDateTask;
    }

    @Override
    public void updateSuccess(ThemeItem themeItem) {
        StringBuilder builder = new StringBuilder("getResInfoOrGotoTryuseDialog: updateSuccess memberData == ");
        builder.append(this.finalMemberData);
        builder.append(" finalIsVipUser == ");
        builder.append(this.finalIsVipUser);
        builder.append(" finalIsVipUserOut == ");
        n_2.B(builder, this.finalIsVipUserOut, "TryUseUtils");
        if (themeItem != null) {
            ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog: vipFreeUse == " + themeItem.isVipFreeUse());
        }
        if (themeItem == null) {
            VipInfoCallback vipInfoCallback = this.vipInfoCallback;
            TryUseUtils.gotoTryuseDialog(vipInfoCallback.context, vipInfoCallback.themeItem, vipInfoCallback.resType, vipInfoCallback.endNow, vipInfoCallback.from, null);
        } else if (themeItem.isVipFreeUse() && !this.finalIsVipUser && !this.finalIsVipUserOut) {
            // Example: the item is VIP-free and both flags are false, because there is no member
            // data or the membership is invalid, so the price is fetched before any dialog; a
            // valid unactivated member skips the fetch.
            GetMembershipPriceTask getMembershipPriceTask = new GetMembershipPriceTask(true);
            getMembershipPriceTask.setCallback(new MembershipPriceCallback(this, themeItem, getMembershipPriceTask));
            ThreadManager.getInstance().postTask(getMembershipPriceTask, new String[]{""});
        } else {
            VipInfoCallback vipInfoCallback2 = this.vipInfoCallback;
            TryUseUtils.gotoTryuseDialog(vipInfoCallback2.context, themeItem, vipInfoCallback2.resType, vipInfoCallback2.endNow, vipInfoCallback2.from, this.finalMemberData);
        }
        // Runs right after the price task is posted, not after it completes;
        // MembershipPriceCallback holds its own references.
        this.tryUseEndDialogDateTask.realeaseCallBack();
    }

    @Override
    public void updateSuccessOffShelves(ThemeItem themeItem) {
        if (themeItem != null) {
            // The original item is kept and only its compatibility is copied from the fresh
            // result, so the dialog is still built from the original item.
            this.vipInfoCallback.themeItem.setCompatibility(themeItem.getCompatibility());
        }
        VipInfoCallback vipInfoCallback = this.vipInfoCallback;
        TryUseUtils.gotoTryuseDialog(vipInfoCallback.context, vipInfoCallback.themeItem, vipInfoCallback.resType, vipInfoCallback.endNow, vipInfoCallback.from, this.finalMemberData);
        this.tryUseEndDialogDateTask.realeaseCallBack();
    }
}
