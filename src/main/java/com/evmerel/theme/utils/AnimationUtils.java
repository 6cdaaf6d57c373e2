/*
 * Fades views in and out with Android's view AlphaAnimation. Each helper builds an animation with
 * its own duration and cubic Bezier PathInterpolator, attaches it with setAnimation and starts it.
 * Showing sets the view VISIBLE and fades from 0 to 1, and hiding sets it GONE and fades from 1 to
 * 0. Every end listener calls clearAnimation, which drops the end alpha held by fill-after so the
 * view's own properties take over. The page helper instead adds a temporary coloured overlay that
 * fades out and then removes itself.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;

/**
 * Description: 动画工具类
 */

public class AnimationUtils {
    public static final String TAG = "AnimationUtils";

    /**
     * Picks the direction of a fade: STATE_SHOW makes the view VISIBLE and runs alpha 0 to 1, and
     * STATE_HIDDEN makes it GONE and runs 1 to 0.
     */
    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * Passed to the callback overload of showAndHiddenAnimation, which invokes onAnimationEnd once
     * the fade finishes and the animation has been cleared.
     */
    public interface AnimationCallback {
        void onAnimationStart();
        void onAnimationEnd();
    }


    /**
     * Fades over the given duration in milliseconds with no early return, so a view already in the
     * target state still replays the fade. If state is null, neither branch runs, visibility is
     * left alone and the animation goes from 0 to 0.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        float fromAlpha = 0f;
        float toAlpha = 0f;

        if (state == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0f;
            toAlpha = 1f;
        } else if (state == AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            fromAlpha = 1f;
            toAlpha = 0f;
        }
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setInterpolator(new PathInterpolator(0.4f, 0f, 0.6f, 1f));
        animation.setDuration(duration);
        // Keeps the end alpha applied until onAnimationEnd clears it. Without that clear, the held
        // transformation would stay on the view.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Uses -1 as the overlay colour, which as an ARGB int is opaque white.
     */
    public static void showPageAnimation(final ViewGroup parent, Context context) {
        showPageAnimation(parent,context,-1);
    }
    /**
     * Covers the parent with a full-size view of bgColor and fades it from opaque to transparent
     * over 250 ms, so the parent's content shows through. A null context returns before anything
     * is added.
     */
    public static void showPageAnimation(final ViewGroup parent, Context context, int bgColor) {
        if (context == null) {
            return;
        }
        final int duration = 250;
        final View view = new View(context);
        view.setBackgroundColor(bgColor);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the existing children, so it draws above them.
        parent.addView(view, layoutParams);

        float fromAlpha = 1f;
        float toAlpha = 0f;

        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        /**
         * 贝塞尔曲线插值：0.33 0 0.67 1
         */
        animation.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the overlay once it has faded so it no longer covers the page. Each call
                // adds a fresh overlay, so repeated calls stack overlays until each one ends.
                view.clearAnimation();
                view.setVisibility(View.GONE);
                parent.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Works like the duration overload but is fixed at 250 ms with a different curve. It skips
     * calls whose target state is already reached and reports completion to the optional callback.
     * A null view returns before logging.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, AnimationCallback callback) {
        float fromAlpha = 0f;
        float toAlpha = 0f;
        if (view == null) {
            return;
        }
        ThemeLog.i(TAG, " showAndHiddenAnimation " + state + " view " + view + " visibility " + view.getVisibility());
        // Both skip checks test the view's own alpha property as well as its visibility. For
        // example, a VISIBLE view with alpha 0.5 still gets the show fade.
        if (view.getAlpha() == 1f && view.getVisibility() == View.VISIBLE && state == AnimationState.STATE_SHOW) {
            return;
        }

        if (view.getAlpha() == 0f && view.getVisibility() == View.GONE && state == AnimationState.STATE_HIDDEN) {
            return;
        }

        if (state == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0f;
            toAlpha = 1f;
        } else if (state == AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            fromAlpha = 1f;
            toAlpha = 0f;
        }
        ThemeLog.d(TAG, "showAndHiddenAnimation  " + state + " start " + fromAlpha + " end " + toAlpha);
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        /**
         * 贝塞尔曲线插值：0.33 0 0.67 1
         */
        animation.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        animation.setDuration(250L);
        animation.setFillAfter(true);
        ThemeLog.d(TAG, " showAndHiddenAnimation  " + state);
        animation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ThemeLog.d(TAG, " onAnimationStart  " + state);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.clearAnimation();
                }
                // The callback runs after clearAnimation, so it sees the view with its own alpha
                // and with the visibility that was set before the fade.
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                ThemeLog.d(TAG, " onAnimationEnd  " + state);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Works like the duration overload but skips by visibility alone: showing an already VISIBLE
     * view or hiding an already GONE view returns at once. It runs for 300 ms with a 0.25, 0,
     * 0.25, 1 curve.
     */
    public static void showOrHiddenAnimation(final View view, AnimationState state) {
        float fromAlpha = 0f;
        float toAlpha = 0f;
        if ((state == AnimationState.STATE_SHOW && view.getVisibility() == View.VISIBLE)
                || (state == AnimationState.STATE_HIDDEN && view.getVisibility() == View.GONE)) {
            return;
        }
        if (state == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0f;
            toAlpha = 1f;
        } else if (state == AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            fromAlpha = 1f;
            toAlpha = 0f;
        }
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);

        /**
         * 贝塞尔曲线插值：0.25 0 0.25 1
         */
        animation.setInterpolator(new PathInterpolator(0.25f, 0f, 0.25f, 1f));

        animation.setDuration(300L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

}
