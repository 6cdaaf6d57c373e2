/*
 * An Rx source that starts a Glide load of the promotion card's coupon background URL when it is
 * subscribed. The load goes into a CouponBgImageTarget, which sets the image on the given
 * ImageView and emits true. VipDialogManager zips this source with the popup background source, so
 * the coupon dialog appears only after both images are set.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import promotion.card.PromCardData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.ObservableEmitter;

public class CouponBgSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {

    public final Context context;
    public final ImageView imageView;
    public final PromCardData promoCard;

    public CouponBgSubscriber(VipDialogManager manager, Context context, PromCardData promoCard, ImageView imageView) {
        this.context = context;
        this.promoCard = promoCard;
        this.imageView = imageView;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
        // The memory cache and the disk cache are both bypassed, so every subscription fetches the
        // image again.
        RequestBuilder<Drawable> glideBitmapRequest = Glide.with(
                context).load(promoCard.getCouponBGUrl()).skipMemoryCache(true);
        glideBitmapRequest.diskCacheStrategy(DiskCacheStrategy.NONE).into(new CouponBgImageTarget(this, e));
    }
}
