/*
 * Glide target for the coupon popup's outer background. When the image arrives it sets it on the
 * PopupBgSubscriber's ImageView, then emits true and completes the Rx emitter.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import io.reactivex.ObservableEmitter;

public class PopupBgImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {

    public final ObservableEmitter emitter;
    public final PopupBgSubscriber subscriber;

    public PopupBgImageTarget(PopupBgSubscriber popupBgSubscriber, ObservableEmitter emitter) {
        this.subscriber = popupBgSubscriber;
        this.emitter = emitter;
    }

    /**
     * Failures are not overridden, so a load that never succeeds leaves the emitter silent.
     */
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        subscriber.imageView.setImageDrawable(resource);
        emitter.onNext(true);
        emitter.onComplete();
    }
}
