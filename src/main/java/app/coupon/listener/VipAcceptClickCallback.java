/*
 * Receives the coupon and list position of a tapped accept button.
 */
package app.coupon.listener;

import com.evmerel.theme.rich.coupon.CouponItem;

public interface VipAcceptClickCallback {
    void onAcceptViewClick(CouponItem item, int position);
}
