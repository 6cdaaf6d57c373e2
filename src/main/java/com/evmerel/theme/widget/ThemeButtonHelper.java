/*
 * Gives press feedback by fading every registered view between full alpha and 0.30. animateDown
 * fades toward 0.30 over 200 ms and animateUp fades back to 1.0 over 250 ms. Each animator is
 * created on first use and then reused. If the opposite animator is still running, the new fade
 * starts from that animator's current alpha and cancels it, so reversing mid-press causes no jump.
 * On each frame, alpha is applied to all views and the animator is passed to the optional
 * listener. cancel() discards both animators and the listener, and the next animate call rebuilds
 * them.
 */
package com.evmerel.theme.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ThemeButtonHelper {
    /**
     * Shared by both animators, so the press and the release follow the same curve.
     */
    static final Interpolator mImageClickInterpolator = new PathInterpolator(0.25f, 0.45f, 0.30f, 1f);

    private ValueAnimator mDownAnimator;

    private ValueAnimator mUpAnimator;

    /**
     * A set, so registering the same view twice still fades it once; null entries are skipped on
     * each frame.
     */
    private Set<View> mViews = new HashSet<View>();

    private ThemeAnimationListener mListener;

    public ThemeButtonHelper() {

    }

    public interface ThemeAnimationListener {
        void setAnimationDownListener(ValueAnimator animator);

        void setAnimationUpListener(ValueAnimator animator);
    }

    public void addAnimView(View view) {
        mViews.add(view);
    }

    public void animateDown() {
        if (mDownAnimator == null) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200);
            mDownAnimator.setInterpolator(mImageClickInterpolator);
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Iterator<View> it = mViews.iterator();
                    while (it.hasNext()) {
                        View view = it.next();
                        if (view != null) {
                            view.setAlpha((Float) animator.getAnimatedValue("alpha"));
                            view.invalidate();
                        }
                    }
                    // The listener is called on every frame, but only while at least one view is
                    // registered.
                    if (mViews.size() > 0 && mListener != null) {
                        mListener.setAnimationDownListener(animator);
                    }
                }
            });
        }

        // Example: if animateUp is running and has reached 0.7, the down fade goes from 0.7 to
        // 0.30 instead of snapping back to 1.0 first.
        float start = 1.0f;
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            start = (Float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        }

        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", start, 0.30f);
        mDownAnimator.setValues(p1);
        mDownAnimator.start();
    }

    public void animateUp() {
        if (mUpAnimator == null) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250);
            mUpAnimator.setInterpolator(mImageClickInterpolator);
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Iterator<View> it = mViews.iterator();
                    while (it.hasNext()) {
                        View view = it.next();
                        if (view != null) {
                            view.setAlpha((Float) animator.getAnimatedValue("alpha"));
                            view.invalidate();
                        }
                    }
                    if (mViews.size() > 0 && mListener != null) {
                        mListener.setAnimationUpListener(animator);
                    }
                }
            });
        }

        // 0.30 assumes the down fade has already finished; a running down fade supplies its
        // current value instead.
        float start = 0.30f;
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            start = (Float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }

        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", start, 1.0f);
        mUpAnimator.setValues(p1);
        mUpAnimator.start();
    }

    /**
     * Registered views stay in place; only the animators and the listener are dropped, so the next
     * animateDown or animateUp builds fresh animators.
     */
    public void cancel() {
        if (mUpAnimator != null) {
            mUpAnimator.cancel();
            mUpAnimator.removeAllListeners();
            mUpAnimator = null;
        }

        if (mDownAnimator != null) {
            mDownAnimator.cancel();
            mDownAnimator.removeAllListeners();
            mDownAnimator = null;
        }

        if(mListener != null) {
            mListener = null;
        }
    }

    public void removeAllAnimView() {
        mViews.clear();
    }

    public void setListener(ThemeAnimationListener listener) {
        mListener = listener;
    }
}
