/*
 * Click listener that pushes "200" into the local list fragment's coupon observer, and does
 * nothing if that observer is not set yet.
 */
package com.evmerel.theme;

import android.view.View;

import stream.CouponObserver;

public final class LocalFragmentClickListener implements View.OnClickListener {

    public final ResListFragmentLocal fragment;

    public LocalFragmentClickListener(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CouponObserver observer = fragment.couponObserver;
        if(observer != null) observer.onNext("200");
    }
}
