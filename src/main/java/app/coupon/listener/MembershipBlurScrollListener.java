/*
 * RecyclerView scroll listener for the membership coupon fragment that recomputes the header blur
 * on every scroll step from the fragment's couponsList and blur layout, and sends the result to
 * the given callback. The scroll deltas are not used.
 */
package app.coupon.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;

public final class MembershipBlurScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerViewScrollBlur scrollHelper;
    public final MembershipCouponFragment fragment;
    public final ScrollBlurCallback callback;

    public MembershipBlurScrollListener(MembershipCouponFragment membershipCouponFragment, MembershipScrollCallback membershipScrollCallback) {
        // A new blur helper is created for each listener rather than being passed in.
        this.scrollHelper = new RecyclerViewScrollBlur();
        this.fragment = membershipCouponFragment;
        this.callback = membershipScrollCallback;
    }

    @Override
    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int i, int i2) {
        this.scrollHelper.updateBlur(this.fragment.couponsList, this.fragment.blurLayout, null, this.callback);
    }
}
