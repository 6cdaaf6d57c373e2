/*
 * Turns a Glide image load into an RxJava observable source. Each subscription starts loading the
 * pop-up background into the given view and emits a single boolean, true when the image is ready
 * and false on failure, then completes. A subclass can load a different image by overriding
 * imageUrl.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import promotion.card.PromCardData;

/**
 * Loads the coupon dialog's pop-up background into its view and emits true once it is shown, or
 * false when the load fails, then completes. ConfigState shows the dialog only when both of its
 * backgrounds loaded.
 */
public class PopUpBgLoader implements ObservableOnSubscribe<Boolean> {
    public final Context context;
    public final PromCardData promCardData;
    public final ImageView imageView;

    public PopUpBgLoader(Context context, PromCardData promCardData, ImageView imageView) {
        this.context = context;
        this.promCardData = promCardData;
        this.imageView = imageView;
    }

    /** The image this loader shows. */
    protected String imageUrl() {
        return promCardData.getPopUpBGUrl();
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        // Memory and disk caching are both turned off, so every subscription fetches the image
        // again. The request is tied to the context through Glide.with.
        Glide.with(context).load(imageUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        emitter.onNext(false);
                        emitter.onComplete();
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        // Returning false lets Glide set the drawable on the view itself, just
                        // after true is emitted.
                        return false;
                    }
                }).into(imageView);
    }
}
