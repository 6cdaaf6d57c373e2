/*
 * Receives the top-edge blur value computed from scrolling and applies it to the membership coupon
 * fragment. It stores the value as blurAlpha, applies it through updateBlurAlpha and then
 * refreshes the tab layout divider. Bottom values are ignored.
 */
package app.coupon.listener;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;

public final class MembershipScrollCallback implements ScrollBlurCallback {

    public final MembershipCouponFragment fragment;

    public MembershipScrollCallback(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void onScrollBottomCalculated(float f) {
    }

    @Override
    public void onScrollTopCalculated(float f) {
        this.fragment.blurAlpha = f;
        this.fragment.updateBlurAlpha(f);
        this.fragment.setTabLayoutDivider();
    }

}
