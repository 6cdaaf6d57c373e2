/*
 * Deferred step of the membership price callback; when run, it refreshes the VIP card of the
 * fragment that the callback holds.
 */
package com.evmerel.theme.fragment;

public final class MembershipPriceRefreshRunnable implements Runnable {
    public final MembershipPriceCallback callback;

    public MembershipPriceRefreshRunnable(MembershipPriceCallback membershipPriceCallback) {
        this.callback = membershipPriceCallback;
    }

    @Override
    public void run() {
        LocalFragment.updateVipCard(this.callback.fragment);
    }
}
