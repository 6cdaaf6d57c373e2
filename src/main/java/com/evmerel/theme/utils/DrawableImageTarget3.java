/*
 * Glide target that puts the loaded drawable into the loader's imageView, then emits TRUE and
 * completes. This turns one image load into a single-value Observable signal. Only the success
 * callback is handled here.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

public final class DrawableImageTarget3 extends com.bumptech.glide.request.target.SimpleTarget {
    public final CouponBackgroundLoader holder;
    public final io.reactivex.ObservableEmitter emitter;

    public DrawableImageTarget3(CouponBackgroundLoader item, final io.reactivex.ObservableEmitter emitter) {
        super();
        holder = item;
        this.emitter = emitter;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        // Bridges the raw generic callback to the typed overload; a non-Drawable resource throws
        // ClassCastException.
        onResourceReady((Drawable) obj, transition);
    }

    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition transition) {
        CouponBackgroundLoader holder = this.holder;
        holder.imageView.setImageDrawable(drawable);
        io.reactivex.ObservableEmitter resultEmitter = this.emitter;
        Boolean z = Boolean.TRUE;
        // onComplete follows onNext at once, so subscribers see exactly one value per successful
        // load.
        resultEmitter.onNext(z);
        resultEmitter.onComplete();
    }
}
