/*
 * Scroll listener for the membership coupon list with two jobs. It queues an exposure report each
 * time scrolling comes to rest, and it shows the fragment's foot layout on the first vertical
 * movement. Every scroll step also passes the vertical delta to the coupons activity for its
 * bottom line.
 */
package app.coupon.listener;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.ThreadManager;

public final class MembershipCouponScrollListener extends RecyclerView.OnScrollListener {

    public final MembershipCouponFragment fragment;

    public MembershipCouponScrollListener(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // Reporting only when scrolling stops avoids queueing a task on every scroll frame.
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            ReportExposeTask reportExposeTask = new ReportExposeTask(this.fragment);
            ThreadManager.getInstance().postRunnable(reportExposeTask);
        }
    }

    @Override
    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int i, int i2) {
        // isScrollPending makes this a one-time switch: after the first nonzero dy the footer is
        // shown, and later scrolls skip this block. Horizontal-only movement, where dy is 0, does
        // not count.
        if (!this.fragment.isScrollPending && i2 != 0) {
            this.fragment.isScrollPending = true;
            this.fragment.footLayout.setVisibility(View.VISIBLE);
        }
        Context context = this.fragment.getContext();
        // A null context or one of another type skips the bottom line update.
        if (context instanceof CouponsActivity) {
            ((CouponsActivity) context).changeBottomLine(i2);
        }
    }
}
