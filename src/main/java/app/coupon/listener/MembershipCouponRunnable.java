/*
 * Runnable that queues a new ReportExposeTask for the membership coupon fragment through
 * ThreadManager each time it runs, leaving the scheduling to postRunnable.
 */
package app.coupon.listener;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.ThreadManager;

public final class MembershipCouponRunnable implements Runnable {

    public final MembershipCouponFragment fragment;

    public MembershipCouponRunnable(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void run() {
        ReportExposeTask reportExposeTask = new ReportExposeTask(this.fragment);
        ThreadManager.getInstance().postRunnable(reportExposeTask);
    }

}
