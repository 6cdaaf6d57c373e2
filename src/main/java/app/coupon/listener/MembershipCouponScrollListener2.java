/*
 * Forwards two of the five nested-scroll events to the blur helper, and the other three do
 * nothing. The fragment's list, blur layout and nested-scroll layout are read at each event, not
 * kept, so they must exist whenever the listener is registered.
 */
package app.coupon.listener;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;

/**
 * Updates the membership coupon page's blur from spring nested-scroll events, as
 * GiftCertificateNestedScrollListener does for the gift certificate page.
 */
public final class MembershipCouponScrollListener2 implements com.vivo.springkit.nestedScroll.NestedScrollListener {

    public final MembershipCouponFragment fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback callback;

    public MembershipCouponScrollListener2(MembershipCouponFragment fragment, RecyclerViewScrollBlur scrollHelper, MembershipScrollCallback callback) {
        this.fragment = fragment;
        this.scrollHelper = scrollHelper;
        this.callback = callback;
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
        // The scroll offsets are not used: the blur is worked out again from the list and the blur
        // layout on each change, with null passed as the third argument.
        this.scrollHelper.updateBlur(this.fragment.couponsList, this.fragment.blurLayout, null, this.callback);
    }

    @Override
    public void OnTransContent(float f) {
        // Passes the content translation together with the layout's current child bottom padding,
        // both read at this moment.
        this.scrollHelper.applyScrollBlur(f, this.fragment.nestedScrollLayout.getChildBottomPadding(), this.callback);
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
