/*
 * RxJava Consumer that hands each received coupon list, together with its owner CouponInfoManager,
 * to the static CouponInfoManager.calculateNum.
 */
package com.evmerel.theme.rich.coupon;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class FirstCouponConsumer implements Consumer<ArrayList<CouponItem>> {
    public final CouponInfoManager owner;

    public FirstCouponConsumer(final CouponInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final ArrayList<CouponItem> value) {
        CouponInfoManager.calculateNum(owner, value);
    }
}
