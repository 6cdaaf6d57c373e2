/*
 * Highlights a row view by fading its background to a translucent color, then back to the theme's
 * normal selectable background. addHighlightBackground marks the view with a tag and on both of
 * its paths queues a delayed removal. removeHighlightBackground reads that tag, so only a
 * highlighted view is faded out, and it clears the tag before the fade so repeated removals do
 * nothing. The colors and the normal background are resolved once in the constructor from the
 * given context's theme and resources.
 */
package com.evmerel.theme.entrance.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeLog;

import comment.DispatchRunnable;

public class HighLightController {
    private static final String TAG = "HighlightablePreference";

    public static final int NO_POSITION = -1;

    private static final long HIGHLIGHT_DURATION = 10000;

    private static final long HIGHLIGHT_FADE_IN_DURATION = 350;
    private static final long HIGHLIGHT_FADE_OUT_DURATION = 400;
    private static final long HIGHLIGHT_FADE_OUT_TIMEOUT = 350;
    private static final long DELAY_HIGHLIGHT_MILLIS = 600;
    /**
     * The delayed removal is posted 350 ms out, the same length as HIGHLIGHT_FADE_IN_DURATION.
     */
    private static final long DELAY_HIGHLIGHT_DURATION_MILLIS = HIGHLIGHT_FADE_OUT_TIMEOUT;

    private int mHighlightColor;
    private int mNoHighlightColor;

    private int mNormalBackgroundRes;

    private int mHighlightPosition = NO_POSITION;
    private boolean mFadeInAnimated;

    private PathInterpolator mAddAnimateInterpolator;
    private PathInterpolator mRemoveAnimateInterpolator;

    public HighLightController(Context context) {
        mAddAnimateInterpolator = new PathInterpolator(0.25f, 0.10f, 0.25f, 1.00f);
        mRemoveAnimateInterpolator = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
        TypedValue value = new TypedValue();
        // Resolves the theme's selectable item background with references followed, so resourceId
        // holds the drawable that removal puts back.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value,
                true);
        mNormalBackgroundRes = value.resourceId;

        mHighlightColor = context.getColor(R.color.vivo_preference_highligh_color);
        float alpha = 0.2f;
        // The highlight is the resource color passed through getColorWithAlpha with 0.2; the
        // no-highlight end applies 0.0 to that result, so both ends of each fade come from one
        // base color.
        mHighlightColor = ThemeIconUtils.getColorWithAlpha(alpha, mHighlightColor);
        mNoHighlightColor = ThemeIconUtils.getColorWithAlpha(0.0f, mHighlightColor);
    }

    private static void updateHighlightBackground(View v, ValueAnimator animation) {
        // The animator must produce Integer values, and both ofArgb and the ArgbEvaluator used
        // below do, so the cast holds for the animators built here.
        final int interpolation = (Integer) animation.getAnimatedValue();
        ThemeLog.i(TAG, "addHighlightBackground: interpolation = " + interpolation);
        v.setBackgroundColor(interpolation);
    }

    private static void updateRemoveHighlightBackground(View v, ValueAnimator animation) {
        final int interpolation = (Integer) animation.getAnimatedValue();
        v.setBackgroundColor(interpolation);
    }

    public static void addHighlightUpdate(View v, ValueAnimator a) {
        updateHighlightBackground(v, a);
    }

    public static void removeHighlightUpdate(View v, ValueAnimator a) {
        updateRemoveHighlightBackground(v, a);
    }

    public static void removeHighlightDelayed(HighLightController highlight, View v) {
        // Resets the highlight position as well as starting the animated fade-out.
        highlight.clearHighlightAndRemove(v);
    }

    private void clearHighlightAndRemove(View v) {
        mHighlightPosition = NO_POSITION;
        removeHighlightBackground(v, true);
    }

    private void requestRemoveHighlightDelayed(View v) {
        // Posts the DispatchRunnable, which receives this controller and the view, through the
        // view's own queue after 350 ms.
        v.postDelayed(new DispatchRunnable(14, this, v),
                DELAY_HIGHLIGHT_DURATION_MILLIS);
    }

    public void addHighlightBackground(View v, boolean animate) {
        if (v == null) {
            return;
        }
        // The view is marked first so that a later animated removal passes its tag check.
        v.setTag(R.id.preference_highlighted, Boolean.TRUE);
        if (!animate) {
            // Without animation the color is set at once, but removal is still queued so the
            // highlight does not stay.
            v.setBackgroundColor(mHighlightColor);
            ThemeLog.d(TAG, "AddHighlight: Not animation requested - setting highlight background");
            // Make sure removal gets queued.
            requestRemoveHighlightDelayed(v);
            return;
        }

        mFadeInAnimated = true;
        // Fades from the transparent end to the 0.2-alpha color over 350 ms using the add
        // interpolator.
        ValueAnimator a = ValueAnimator.ofArgb(
                new int[]{mNoHighlightColor, mHighlightColor});
        a.setDuration(HIGHLIGHT_FADE_IN_DURATION);
        a.setInterpolator(mAddAnimateInterpolator);
        a.addUpdateListener(new ViewAnimationListener(v, 1));
        a.setRepeatCount(0);
        a.start();

        ThemeLog.d(TAG, "AddHighlight: starting fade in animation");
        // Queue remove highlight event
        requestRemoveHighlightDelayed(v);
    }

    public void removeHighlightBackground(final View v, boolean animate) {
        if (v == null) {
            return;
        }

        if (!animate) {
            // The non-animated path clears the tag and restores the background whether or not the
            // view was highlighted.
            v.setTag(R.id.preference_highlighted, Boolean.FALSE);
            v.setBackgroundResource(mNormalBackgroundRes);
            ThemeLog.d(TAG, "RemoveHighlight: No animation requested - setting normal background");
            return;
        }

        // An animated removal on a view that was never highlighted, or was already cleared,
        // returns here without touching its background.
        if (!Boolean.TRUE.equals(v.getTag(R.id.preference_highlighted))) {
            ThemeLog.d(TAG, "RemoveHighlight: Not highlighted - skipping");
            return;
        }

        // The tag is cleared before the fade starts, so a second animated removal during the 400
        // ms fade is skipped.
        v.setTag(R.id.preference_highlighted, Boolean.FALSE);
        ValueAnimator a = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                mHighlightColor,
                mNoHighlightColor);
        a.setDuration(HIGHLIGHT_FADE_OUT_DURATION);
        a.setInterpolator(mRemoveAnimateInterpolator);
        a.addUpdateListener(new ViewAnimationListener(v, 0));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end the plain color is swapped for the theme drawable, so the row ends
                // with its normal selectable background rather than a transparent color.
                v.setBackgroundResource(mNormalBackgroundRes);
            }
        });
        a.start();

        ThemeLog.d(TAG, "Starting fade out animation");
    }
}
