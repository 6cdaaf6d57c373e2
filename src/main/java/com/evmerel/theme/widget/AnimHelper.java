/*
 * Fades one view between full alpha and 0.6 to show press and release. animateDown runs a 200 ms
 * fade to 0.6 and animateUp runs a 250 ms fade back to 1, both on the same easing curve. Each
 * animator is built on first use and then reused, with fresh start and end values set before every
 * start. Starting one direction cancels the other and begins from the alpha that one had reached.
 * initAnimView must be called before the first frame, because every frame writes to that view.
 */
package com.evmerel.theme.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public class AnimHelper {
    /**
     * Optional; when set, it receives every frame of the down and up fades, right after the view's
     * alpha is written.
     */
    private ThemeAnimationListener mListener;

    public interface ThemeAnimationListener {
        void setAnimationDownListener(ValueAnimator animation);
        void setAnimationUpListener(ValueAnimator animation);
    }

    /**
     * Cubic Bézier easing from (0,0) to (1,1) with control points (0.25, 0.45) and (0.3, 1), used
     * by both fades.
     */
    static final Interpolator mImageClickInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private ValueAnimator mDownAnimator;
    private ValueAnimator mUpAnimator;
    /**
     * Set true by animateDown and false by animateUp, so it reports whether the view was last
     * pressed, not whether an animator is still moving.
     */
    private boolean animRunning = false;

    private View mView;

    public void animateDown() {
        animRunning = true;
        if (mDownAnimator == null) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200);
            mDownAnimator.setInterpolator(mImageClickInterpolator);
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                static final String PROP_ALPHA = "alpha";

                public void onAnimationUpdate(ValueAnimator animator) {
                    mView.setAlpha((Float) animator.getAnimatedValue(PROP_ALPHA));
                    if (mListener != null) {
                        mListener.setAnimationDownListener(animator);
                    }
                    mView.invalidate();
                }
            });
        }
        // Example: if the release fade has reached 0.85 when a new press arrives, the press fades
        // from 0.85 to 0.6 instead of jumping back to 1. The release is cancelled first so the two
        // never write alpha together.
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            float startAnimValue = (Float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", startAnimValue, 0.6f);
            mDownAnimator.setValues(pvhAlpha);
        } else {
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.6f);
            mDownAnimator.setValues(pvhAlpha);
        }
        mDownAnimator.start();
    }

    public void animateUp() {
        animRunning = false;
        if (mUpAnimator == null) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250);
            mUpAnimator.setInterpolator(mImageClickInterpolator);
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                static final String PROP_ALPHA = "alpha";

                public void onAnimationUpdate(ValueAnimator animator) {
                    mView.setAlpha((Float) animator.getAnimatedValue(PROP_ALPHA));
                    if(mListener != null) {
                        mListener.setAnimationUpListener(animator);
                    }
                    mView.invalidate();
                }
            });
        }
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            float startAnimValue = (Float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", startAnimValue, 1f);
            mUpAnimator.setValues(pvhAlpha);
        } else {
            // With no down fade running, the release starts from the pressed value 0.6, even if no
            // press came first.
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.6f, 1f);
            mUpAnimator.setValues(pvhAlpha);
        }
        mUpAnimator.start();
    }

    public View getView() {
        return mView;
    }

    public void initAnimView(View view) {
        mView = view;
    }

    public boolean isAnimRunning() {
        return animRunning;
    }

    public void setListener(ThemeAnimationListener listener) {
        mListener = listener;
    }
}
