/*
 * Receives the membership price task's result for the local fragment. On success it logs the price
 * and schedules a VIP card refresh 100 ms later on the fragment's handler; errors are ignored.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.utils.ThemeLog;

public final class MembershipPriceCallback implements GetMembershipPriceTask.Callback {
    public final LocalFragment fragment;

    public MembershipPriceCallback(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override
    public void updateMembershipPrice(int membershipPrice, int productId, int payResult) {
        ThemeLog.i("LocalFragment", "updateLayout: " + BusinessConstants.sOptimalVipPriceBean.getPrice() + " membershipPrice = " + membershipPrice);
        // With no handler, nothing is scheduled and the card keeps its old content. Only
        // membershipPrice is logged; productId and payResult are not used.
        if (this.fragment.messageHandler != null) {
            this.fragment.messageHandler.postDelayed(new MembershipPriceRefreshRunnable(this), 100);
        }
    }

    @Override
    public void updateMembershipError() {
    }
}
