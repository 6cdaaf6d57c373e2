/*
 * Forwards a tap on a coupon row's accept button to the adapter's clickCallback, passing the item
 * and position captured when the row was bound. The callback is read at click time, so while it is
 * null the tap does nothing.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.rich.coupon.CouponItem;

public final class CouponAcceptClickListener implements View.OnClickListener {
    public final CouponListAdapter adapter;
    public final int position;
    public final CouponItem coupon;

    public CouponAcceptClickListener(CouponListAdapter adapter, CouponItem item, int position) {
        this.adapter = adapter;
        this.coupon = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickCallback != null) {
            adapter.clickCallback.onAcceptViewClick(coupon, position);
        }
    }
}
