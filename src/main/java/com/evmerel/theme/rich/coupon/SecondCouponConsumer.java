/*
 * Same body as FirstCouponConsumer: passes the owner and each received coupon list to
 * CouponInfoManager.calculateNum.
 */
package com.evmerel.theme.rich.coupon;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class SecondCouponConsumer implements Consumer<ArrayList<CouponItem>> {
    public final CouponInfoManager owner;

    public SecondCouponConsumer(final CouponInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final ArrayList<CouponItem> value) {
        CouponInfoManager.calculateNum(owner, value);
    }
}
