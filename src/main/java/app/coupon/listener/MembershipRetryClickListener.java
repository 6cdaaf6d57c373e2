/*
 * Retry button handler for the membership coupon fragment. While the network is connected, it
 * reloads the arguments and then the coupon info, and only once. refreshedOnNetworkRestore is set
 * before loading, so later clicks return early while that flag stays true.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.net.NetworkUtilities;

public final class MembershipRetryClickListener implements View.OnClickListener {

    public final MembershipCouponFragment fragment;

    public MembershipRetryClickListener(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtilities.isNetworkDisConnect() || this.fragment.refreshedOnNetworkRestore) {
            return;
        }
        this.fragment.refreshedOnNetworkRestore = true;
        // initArguments runs before loadCouponInfo so the reload starts from freshly read
        // arguments.
        this.fragment.initArguments();
        this.fragment.loadCouponInfo();
    }
}
