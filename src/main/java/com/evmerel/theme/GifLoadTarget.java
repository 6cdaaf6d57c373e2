package com.evmerel.theme;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.i_2;

import gif.AnimatedGifDrawable;
import transition.ResourceTransition;

public final class GifLoadTarget extends i_2 {
    public final GifImageHolder holder;
    public final int position;

    public GifLoadTarget(GifImageHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        ThemeLog.i("ReviewImageViewPaperAdapter", "loadImg onLoadFailed: gif load img error");
        GifImageHolder gifImageHolder = this.holder;
        gifImageHolder.startPreviewTask(this.position);
        gifImageHolder.pageView.setVisibility(0);

    }

    public void onResourceReady(AnimatedGifDrawable gifDrawable, ResourceTransition resourceTransition) {
        GifImageHolder gifImageHolder = this.holder;
        // The animation is started only after the drawable is set on the image view.
        gifImageHolder.pageImage.setImageDrawable(gifDrawable);
        ((AnimatedGifDrawable) gifImageHolder.pageImage.getDrawable()).start();
        gifImageHolder.pageView.setVisibility(0);
    }

    @Override
    public void onResourceReady(Object resource, ResourceTransition resourceTransition) {
        // Any resource that is not an AnimatedGifDrawable throws ClassCastException here.
        onResourceReady((AnimatedGifDrawable) resource, resourceTransition);
    }
}
