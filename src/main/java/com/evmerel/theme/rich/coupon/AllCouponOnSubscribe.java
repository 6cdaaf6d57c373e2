/*
 * Each subscription starts a fresh coupon list request through NetworkUtils, passing 0 and an
 * AllCouponLoadCallback that feeds this subscriber's emitter.
 */
package com.evmerel.theme.rich.coupon;

import com.evmerel.theme.utils.NetworkUtils;
import io.reactivex.Observable;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AllCouponOnSubscribe implements ObservableOnSubscribe<ArrayList<CouponItem>> {
    @Override
    public void subscribe(final ObservableEmitter<ArrayList<CouponItem>> emitter) {
        NetworkUtils.getInstance().requestCouponInfoListData(new AllCouponLoadCallback(emitter), 0);
    }
}
