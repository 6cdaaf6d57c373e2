/*
 * Adapts NetworkUtils.LoadCallback to an RxJava ObservableEmitter, so either outcome of a coupon
 * list load emits one list and then completes the stream.
 */
package com.evmerel.theme.rich.coupon;

import com.evmerel.theme.utils.NetworkUtils.LoadCallback;
import io.reactivex.Observable;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;

public final class AllCouponLoadCallback implements LoadCallback<ArrayList<CouponItem>> {
    public final ObservableEmitter<ArrayList<CouponItem>> emitter;

    public AllCouponLoadCallback(final ObservableEmitter<ArrayList<CouponItem>> emitter) {
        this.emitter = emitter;
    }

    /**
     * A null result is not passed on as a value: RxJava 2 turns onNext(null) into a
     * NullPointerException error on the stream.
     */
    @Override
    public void onLoadSuccess(final ArrayList<CouponItem> result) {
        emitter.onNext(result);
        emitter.onComplete();
    }

    // A failed load still emits an empty list so the stream completes.
    @Override
    public void onLoadFail() {
        ArrayList<CouponItem> result = new ArrayList<>();
        emitter.onNext(result);
        emitter.onComplete();
    }
}
