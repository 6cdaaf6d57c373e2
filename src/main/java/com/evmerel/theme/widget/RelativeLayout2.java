/*
 * Gives a RelativeLayout a press effect: on touch down it shrinks scaleX and scaleY from the start
 * scales to 95% of them, and on up or cancel it animates back from wherever the shrink reached.
 * The down animator's update listeners keep x_scale and y_scale current, and createUpAnimator
 * reads them as its starting values and to scale its duration. resetAnim cancels any running set
 * before a new one starts, so one animator drives the scale at a time. setScaleParams must be
 * called before touches, since the start scales are otherwise 0. A drag of 60 px or more consumes
 * the gesture, so no click reaches the superclass.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

public class RelativeLayout2 extends RelativeLayout {
    public static final String TAG = "RelativeLayout2";
    protected float mScaleStartX, mScaleStartY;
    protected float mEndXScale = 0.95f;
    protected float mEndYScale = 0.95f;
    /**
     * These interpolators are static, so every instance shares the pair loaded by the latest
     * constructor that takes attributes.
     */
    private static PathInterpolator upPathInterpolator, downPathInterpolator;

    private AnimatorSet mAnimatorDown;
    private ObjectAnimator mDownScaleXAnimator;
    private ObjectAnimator mDownScaleYAnimator;
    private AnimatorSet mAnimatorUp;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Last scale values the down animation produced; the up animation starts from them.
     */
    protected float x_scale;
    protected float y_scale;
    /**
     * Pixels the finger may travel on either axis from the down point before the gesture counts as
     * a drag.
     */
    private final float MIN_MOVE_DIS = 60;
    private boolean isMoved = false;
    private boolean allowAnim = true;
    private int down_duration = 200;
    private int up_duration = 250;

    public RelativeLayout2(Context context) {
        super(context);
    }

    public RelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimStyle(context, attrs);
    }

    public RelativeLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimStyle(context, attrs);
    }

    private void initAnimStyle(Context context, AttributeSet attrs) {
        upPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, R.anim.vigour_button_touch_up_interpolator);
        downPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, R.anim.vigour_button_touch_down_interpolator);
    }

    /**
     * Both sets are cancelled before another is created, so a stale animator cannot fight the new
     * one over scaleX and scaleY.
     */
    private void resetAnim() {
        if (mAnimatorDown != null && mAnimatorDown.isRunning()) {
            mAnimatorDown.cancel();
        }
        if (mAnimatorUp != null && mAnimatorUp.isRunning()) {
            mAnimatorUp.cancel();
        }
    }

    public AnimatorSet createDownAnimator() {
        // Example: with start scale 1 the view shrinks from 1 to 0.95 over down_duration ms.
        mDownScaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{mScaleStartX, mScaleStartX * mEndXScale});
        mDownScaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{mScaleStartY, mScaleStartY * mEndYScale});
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(down_duration);
        anim.setInterpolator(downPathInterpolator);
        anim.playTogether(mDownScaleXAnimator, mDownScaleYAnimator);
        // Only the down animators record progress, so an interrupted press leaves x_scale and
        // y_scale at the partly shrunk values.
        mDownScaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                x_scale = (Float) valueAnimator.getAnimatedValue();
            }
        });
        mDownScaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                y_scale = (Float) valueAnimator.getAnimatedValue();
            }
        });
        return anim;
    }


    public AnimatorSet createUpAnimator() {
        ObjectAnimator upScaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{x_scale, mScaleStartX});
        ObjectAnimator upScaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{y_scale, mScaleStartY});
        AnimatorSet anim = new AnimatorSet();
        // The duration is up_duration times x_scale / mEndXScale: a finished shrink from 1 gives
        // 250 * 0.95 / 0.95 = 250 ms, while x_scale 0.98 gives 250 * 0.98 / 0.95, cast to 257 ms.
        anim.setDuration((int) (up_duration * x_scale / mEndXScale));
        anim.setInterpolator(upPathInterpolator);
        anim.playTogether(upScaleXAnimator, upScaleYAnimator);
        return anim;
    }

    /**
     * Removes the AnimatorListeners of the two down animators made by the last createDownAnimator
     * call.
     */
    public void destory(){
        if (mDownScaleXAnimator != null)
            mDownScaleXAnimator.removeAllListeners();
        if (mDownScaleYAnimator != null)
            mDownScaleYAnimator.removeAllListeners();
    }

    public void doDownAnim() {
        resetAnim();
        mAnimatorDown = createDownAnimator();
        if (mAnimatorDown != null) {
            mAnimatorDown.start();
        }
    }

    public void doUpAnim() {
        resetAnim();
        mAnimatorUp = createUpAnimator();
        if (mAnimatorUp != null) {
            mAnimatorUp.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down clears the drag flag and records the origin that move events measure against.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isMoved = false;
            mLastTouchX = event.getX();
            mLastTouchY = event.getY();

            if (allowAnim) {
                ThemeLog.d(TAG, "onTouchEvent down");
                doDownAnim();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float mX = event.getX();
            float mY = event.getY();
            // Once either axis reaches 60 px the move is consumed without calling super, and the
            // flag makes the later release return true as well, so the superclass never sees that
            // release and performs no click.
            if((Math.abs(mX - mLastTouchX) >= MIN_MOVE_DIS) || (Math.abs(mY - mLastTouchY) >= MIN_MOVE_DIS)) {
                ThemeLog.d(TAG, "onTouchEvent move");
                isMoved = true;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The release animation also runs after a drag, so the view returns to its start
            // scale.
            if (allowAnim) {
                ThemeLog.d(TAG, "onTouchEvent UP");
                doUpAnim();
            }
            if(isMoved) {
                isMoved = false;
                return true;
            }
        }
        // Events not consumed above, taps included, go to RelativeLayout, so normal click handling
        // still happens.
        return super.onTouchEvent(event);
    }

    public void setAllowAnim(boolean allowAnim) {
        this.allowAnim = allowAnim;
    }


    /**
     * Sets the resting scales that both animators use as their start or end; call this before
     * touches begin.
     */
    public void setScaleParams(float scaleStartX, float scaleStartY) {
        mScaleStartX = scaleStartX;
        mScaleStartY = scaleStartY;
    }
}
