package com.vivo.livetextsdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie view that carries touch points, progress and an animator as public fields.
 */
public class LottieAnimationCustomView extends LottieAnimationView {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float progress=0.0f;
    public boolean playing = false;
    public int touchMode;
    /** Time, in milliseconds, the view takes to move from the start point to the end point. */
    public long duration;
    //添加一个监听器回调引用
    public ClipListener processListener;
    public ValueAnimator animator;


    public LottieAnimationCustomView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Holds one listener; a new call replaces the old one.
     */
    public void setProcessListener(ClipListener listener) {
        this.processListener = listener;
    }
}
