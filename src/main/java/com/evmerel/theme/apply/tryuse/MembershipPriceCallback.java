/*
 * Finishes the price branch of EndDateCallback by opening the try-use end dialog for the fetched
 * item with the end-date callback's member data. It adds the membership price when the fetch
 * succeeds and leaves the price out on error.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMembershipPriceTask;

import wallpaper2.MiscHelpers;

class MembershipPriceCallback implements GetMembershipPriceTask.Callback {

    /**
     * Read for the VipInfoCallback and member data it carries.
     */
    final EndDateCallback endDateCallback;

    final ThemeItem item;

    final GetMembershipPriceTask getMembershipPriceTask;

    public MembershipPriceCallback(EndDateCallback endDateCallback, ThemeItem themeItem, GetMembershipPriceTask getMembershipPriceTask) {
        this.endDateCallback = endDateCallback;
        this.item = themeItem;
        this.getMembershipPriceTask = getMembershipPriceTask;
    }

    @Override
    public void updateMembershipError() {
        VipInfoCallback vipInfoCallback = this.endDateCallback.vipInfoCallback;
        TryUseUtils.gotoTryuseDialog(vipInfoCallback.context, this.item, vipInfoCallback.resType, vipInfoCallback.endNow, vipInfoCallback.from, this.endDateCallback.finalMemberData);
        // Both outcomes cancel the task and clear its callbacks once the dialog call returns.
        this.getMembershipPriceTask.cancel(true);
        this.getMembershipPriceTask.resetCallbacks();
    }

    @Override
    public void updateMembershipPrice(int membershipPrice, int secondPrice, int thirdPrice) {
        MiscHelpers.logInt("getResInfoOrGotoTryuseDialog : updateMembersPrice membershipPrice == ", membershipPrice, "TryUseUtils");
        VipInfoCallback vipInfoCallback = this.endDateCallback.vipInfoCallback;
        // The first price goes to the dialog overload that takes a price.
        TryUseUtils.gotoTryuseDialog(vipInfoCallback.context, this.item, vipInfoCallback.resType, vipInfoCallback.endNow, vipInfoCallback.from, this.endDateCallback.finalMemberData, membershipPrice);
        this.getMembershipPriceTask.cancel(true);
        this.getMembershipPriceTask.resetCallbacks();
    }
}
