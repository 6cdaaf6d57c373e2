/*
 * Pushes the membership coupon list's content below the blur header. It sets the list's top
 * padding to the header's current height, keeping the start, end and bottom padding, and then
 * scrolls the list back by that height.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.torviria.core.utils.VViewUtils;

public final class MembershipPaddingRunnable implements Runnable {

    public final MembershipCouponFragment fragment;

    public MembershipPaddingRunnable(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void run() {
        // The height is read when the task runs, so it reflects the header as laid out at that
        // moment.
        int height = this.fragment.blurLayout.getHeight();
        VViewUtils.setPaddingRelative(this.fragment.couponsList, this.fragment.couponsList.getPaddingStart(), height, this.fragment.couponsList.getPaddingEnd(), this.fragment.couponsList.getPaddingBottom());
        // For example, a header of 120 pixels gives a top padding of 120 and a scroll of -120, so
        // the first item is not left under the header.
        this.fragment.couponsList.scrollBy(0, -height);
    }
}
