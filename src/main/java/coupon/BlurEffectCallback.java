/*
 * Forwards nested-scroll events from MembershipCouponFragment to RecyclerViewScrollBlur. A content
 * offset change applies blur using the bottom padding of the fragment's nested layout, and a
 * scroll change refreshes blur for the coupon list and the blur layout. The fragment's fields are
 * read at each event, so they must be set before events arrive. Fling and interrupt events do
 * nothing.
 */
package coupon;

import android.view.View;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.vivo.springkit.nestedScroll.c_2;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class BlurEffectCallback implements c_2 {

    public final MembershipCouponFragment fragment;

    public final RecyclerViewScrollBlur scrollController;

    public final ScrollBlurCallback scrollCallback;

    public BlurEffectCallback(MembershipCouponFragment membershipCouponFragment, RecyclerViewScrollBlur recyclerViewScrollBlur, ScrollBlurCallback scrollBlurCallback) {
        this.fragment = membershipCouponFragment;
        this.scrollController = recyclerViewScrollBlur;
        this.scrollCallback = scrollBlurCallback;
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnTransContent(float f) {
        this.scrollController.applyScrollBlur(f, this.fragment.nestedScrollLayout.getChildBottomPadding(), this.scrollCallback);
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnScrollChange(View childView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll positions are not passed on, and updateBlur receives null as its third argument.
        this.scrollController.updateBlur(this.fragment.couponsList, this.fragment.blurLayout, null, this.scrollCallback);
    }
}
