/*
 * Holds one coupon and its row position, fixed at construction, and hands both to the adapter's
 * accept listener when the bound view is clicked.
 */
package com.evmerel.theme.mine.coupon;

import android.view.View;

import com.evmerel.theme.rich.coupon.CouponItem;

/**
 * 优惠券列表item的点击监听，回调onAcceptViewClick
 */
public class CouponItemClickListener implements View.OnClickListener {

    public final CouponItemAdapter adapter;
    public final CouponItem item;
    public final int position;

    public CouponItemClickListener(CouponItemAdapter adapter, CouponItem coupon, int position) {
        this.adapter = adapter;
        this.item = coupon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, not at construction; a null listener makes the click
        // a no-op.
        if (adapter.acceptClickListener != null) {
            adapter.acceptClickListener.onAcceptViewClick(item, position);
        }
    }
}
