/*
 * RxJava consumer that forwards a loaded coupon list to a LoadCallback: a non-null list, even an
 * empty one, goes to onLoadSuccess, a null list goes to onLoadFail, and nothing happens when there
 * is no callback.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import com.evmerel.theme.rich.coupon.CouponItem;

import java.util.ArrayList;

public final class CouponListConsumer implements io.reactivex.functions.Consumer {
    public final LoadCallback callback;

    public CouponListConsumer(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object couponItems) {
        // Raw-type entry point; the emitted item must be an ArrayList, or the cast throws
        // ClassCastException.
        accept((ArrayList) couponItems);
    }

    public void accept(ArrayList<CouponItem> couponItems) {
        if (callback != null) {
            if (couponItems != null) {
                callback.onLoadSuccess(couponItems);
            } else {
                callback.onLoadFail();
            }
        }
    }

}
