/*
 * Forwards an accept tap to the CouponMembershipAdapter's clickCallback with the coupon and
 * position fixed when the listener was built; the callback is read at click time, and while it is
 * null the tap does nothing.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.rich.coupon.CouponItem;

public final class VipCouponAcceptClickListener implements View.OnClickListener {
    public final CouponMembershipAdapter owner;
    public final int position;
    public final CouponItem coupon;

    public VipCouponAcceptClickListener(CouponMembershipAdapter owner, CouponItem item, int position) {
        this.owner = owner;
        this.coupon = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickCallback != null) {
            owner.clickCallback.onAcceptViewClick(coupon, position);
        }
    }
}
