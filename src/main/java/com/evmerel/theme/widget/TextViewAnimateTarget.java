/*
 * Hands a drawable loaded by Glide to the subclass through setDrawable and keeps track of it when
 * it is Animatable, so it can be started and stopped. onResourceReady lets the Glide transition
 * draw the drawable if it can, and otherwise sets it directly; either way the animatable reference
 * is refreshed and started. For a GifDrawable, a positive run count limits the loop count, and the
 * onStart/onStop lifecycle hooks then leave the animation alone. Failure and clear callbacks drop
 * the animatable and then show the error or placeholder drawable.
 */
package com.evmerel.theme.widget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 原生视图控件背景Target
 */
public abstract class TextViewAnimateTarget extends CustomViewTarget<TextView, Drawable> implements Transition.ViewAdapter {
    private static final String TAG = "TextViewBackgroundTarget";
    /**
     * Zero (the one-argument constructor) leaves GIF looping unchanged and lets onStart/onStop
     * drive the animation; a positive value sets the GIF loop count and turns that lifecycle
     * handling off.
     */
    private final int mAniRunCount;
    private Animatable animatable;

    public TextViewAnimateTarget(TextView view) {
        super(view);
        this.mAniRunCount = 0;
    }

    public TextViewAnimateTarget(TextView view, int aniRunCount) {
        super(view);
        this.mAniRunCount = aniRunCount;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> cb) {
        // transition returns false when it did not set the drawable itself, so the drawable must
        // then be set here; when it did, only the animatable tracking is still needed.
        if (cb == null || !cb.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
        if (resource instanceof GifDrawable) {
            if (mAniRunCount > 0) {
                ((GifDrawable) resource).setLoopCount(mAniRunCount);
            }
        }
    }

    private void maybeUpdateAnimatable(Drawable resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    private void setResourceInternal(Drawable resource) {
        setDrawable(resource);
        maybeUpdateAnimatable(resource);
    }

    @Override
    public Drawable getCurrentDrawable() {
        // The transition reads the view's background as the current drawable, so a crossfade
        // starts from whatever background is already shown.
        return view.getBackground();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onResourceCleared(Drawable placeholder) {
        // Stop the running animation first, because setResourceInternal(null) clears the only
        // reference to it.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onStart() {
        if (mAniRunCount <= 0 && animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (mAniRunCount <= 0 && animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public abstract void setDrawable(Drawable drawable);
}
