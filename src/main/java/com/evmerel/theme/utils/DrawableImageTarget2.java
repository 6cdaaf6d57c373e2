package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

import io.reactivex.ObservableEmitter;

/**
 * Glide target that shows the drawable in holder.imageView, then emits true and completes the
 * emitter, so subscribers learn the image is shown.
 */
public final class DrawableImageTarget2 extends com.bumptech.glide.request.target.SimpleTarget {

    public final ObservableEmitter emitter;
    public final PopUpBgLoader holder;

    /**
     * Untyped bridge. A resource that is not a Drawable throws ClassCastException.
     */
    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        onResourceReady((Drawable) resource, transition);
    }

    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition transition) {
        holder.imageView.setImageDrawable(resource);

        boolean loaded = true;
        ObservableEmitter couponEmitter = emitter;
        couponEmitter.onNext(loaded);
        couponEmitter.onComplete();
    }

    public DrawableImageTarget2(PopUpBgLoader holder, ObservableEmitter couponEmitter) {
        super();
        this.holder = holder;
        emitter = couponEmitter;
    }
}
