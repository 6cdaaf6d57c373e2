/*
 * Like AllCouponOnSubscribe, but passes 10 instead of 0 and wraps the emitter in a
 * TopCouponLoadCallback; every subscription issues a new request.
 */
package com.evmerel.theme.rich.coupon;

import com.evmerel.theme.utils.NetworkUtils;
import io.reactivex.Observable;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TopCouponOnSubscribe implements ObservableOnSubscribe<ArrayList<CouponItem>> {
    @Override
    public void subscribe(final ObservableEmitter<ArrayList<CouponItem>> emitter) {
        NetworkUtils.getInstance().requestCouponInfoListData(new TopCouponLoadCallback(emitter), 10);
    }
}
