/*
 * A Runnable posted by MembershipPriceCallback that redraws the fragment's VIP card with the
 * callback's stored vipState.
 */
package com.evmerel.theme.mine.fragment;

public class MembershipRefreshTask implements Runnable {

    public final MembershipPriceCallback callback;

    public MembershipRefreshTask(MembershipPriceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.updateVipCardView(callback.vipState);
    }
}
