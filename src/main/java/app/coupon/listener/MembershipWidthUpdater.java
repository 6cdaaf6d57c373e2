/*
 * Runnable that passes the fragment's retry and network-setting buttons together to
 * ThemeUtils.uptodateViewWidth, so their widths are updated as a pair when the task runs.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.ThemeUtils;

public final class MembershipWidthUpdater implements Runnable {

    public final MembershipCouponFragment fragment;

    public MembershipWidthUpdater(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void run() {
        ThemeUtils.uptodateViewWidth(this.fragment.retryButton, this.fragment.setNetworkButton);
    }
}
