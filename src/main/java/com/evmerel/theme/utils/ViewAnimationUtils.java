/*
 * Fades views in or out with AlphaAnimation and adds a fading color overlay to a container. Each
 * show or hide call sets the final visibility at once, before the animation starts. It then runs a
 * fill-after alpha animation whose listener takes over at the end. The overloads differ in their
 * early-return checks, duration, easing curve and end listener.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;

public abstract class ViewAnimationUtils {
    /**
     * Takes any duration and never returns early. A state other than STATE_SHOW or STATE_HIDDEN
     * leaves visibility untouched and animates alpha from 0 to 0.
     */
    public static void showAndHiddenAnimation(View view, AnimationUtils.AnimationState state, long duration) {
        Animation animation;
        float fromAlpha = 0;
        float toAlpha = 0;
        if (state == AnimationUtils.AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0;
            toAlpha = 1;
        } else if (state == AnimationUtils.AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            fromAlpha = 1;
            toAlpha = 0;
        }
        animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setInterpolator(new PathInterpolator(0.40f, 0.00f, 0.60f, 1.00f));
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ClearAnimationOnEndListener(view));
        view.setAnimation(animation);
        animation.start();
    }

    public static void showAndHiddenAnimation(View view, AnimationUtils.AnimationState state, AnimationEndListener2 endCallback) {
        if (view == null) {
            return;
        }
        ThemeLog.i("AnimationUtils", " showAndHiddenAnimation " + state + " view " + view + " visibility " + view.getVisibility());
        // These skips compare the view's alpha property, which AlphaAnimation does not change,
        // together with visibility. Show is skipped only at alpha 1 and VISIBLE, and hide only at
        // alpha 0 and GONE.
        if (view.getAlpha() == 1 && view.getVisibility() == View.VISIBLE && state == AnimationUtils.AnimationState.STATE_SHOW) {
            return;
        }

        if (view.getAlpha() == 0 && view.getVisibility() == View.GONE && state == AnimationUtils.AnimationState.STATE_HIDDEN) {
            return;
        }

        Animation animation;
        float fromAlpha = 0;
        float toAlpha = 0;
        if (state == AnimationUtils.AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0;
            toAlpha = 1;
        } else if (state == AnimationUtils.AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            fromAlpha = 1;
            toAlpha = 0;
        }
        ThemeLog.d("AnimationUtils", "showAndHiddenAnimation  " + state + " start " + fromAlpha + " end " + toAlpha);
        animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1.00f));
        // The duration is fixed at 250 ms, and the caller's endCallback is handed to
        // AnimationEndListener with the view and state.
        animation.setDuration(250);
        animation.setFillAfter(true);
        ThemeLog.d("AnimationUtils", " showAndHiddenAnimation  " + state);
        animation.setAnimationListener(new AnimationEndListener(view, state, endCallback));
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Unlike the overloads above, it skips only by visibility, ignores alpha, always takes 300 ms
     * and does not check view for null.
     */
    public static void showOrHiddenAnimation(View view, AnimationUtils.AnimationState state) {
        if (state == AnimationUtils.AnimationState.STATE_SHOW && view.getVisibility() == View.VISIBLE) {
            return;
        } else if (state == AnimationUtils.AnimationState.STATE_HIDDEN && view.getVisibility() == View.GONE) {
            return;
        }

        Animation animation;
        float fromAlpha = 0;
        float toAlpha = 0;
        if (state == AnimationUtils.AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0;
            toAlpha = 1;
        } else if (state == AnimationUtils.AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            fromAlpha = 1;
            toAlpha = 0;
        }
        animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setInterpolator(new PathInterpolator(0.25f, 0f, 0.25f, 1f));
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ClearAnimationOnEndListener(view));
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Adds a full-size overlay of the given color to the container and fades it out.
     */
    public static void showPageAnimation(final ViewGroup container, Context context, int colorId) {
        // A null context returns before anything is added; container itself is not checked.
        if (context == null) {
            return;
        }
        final View view = new View(context);
        // colorId is passed straight to setBackgroundColor, so it must be a color value, not a
        // resource id.
        view.setBackgroundColor(colorId);
        // MATCH_PARENT in both directions sizes the overlay to the container, and the overlay
        // starts fully opaque at alpha 1.
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1.00f));
        animation.setDuration(250);
        animation.setFillAfter(true);
        // The overlay and its container go to RemoveViewOnAnimationEnd, which runs when the fade
        // finishes.
        animation.setAnimationListener(new RemoveViewOnAnimationEnd(view, container));
        view.setAnimation(animation);
        animation.start();
    }
}
