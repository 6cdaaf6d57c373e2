/*
 * Runnable that, when run, hands a new ReportExposeTask for the membership coupon fragment to
 * ThreadManager, so the exposure report runs whenever postRunnable schedules it.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.ThreadManager;

public final class MembershipCouponRetryRunnable implements Runnable {

    public final MembershipCouponFragment fragment;

    public MembershipCouponRetryRunnable(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void run() {
        ReportExposeTask reportExposeTask = new ReportExposeTask(this.fragment);
        ThreadManager.getInstance().postRunnable(reportExposeTask);
    }
}
