/*
 * Draws a selector overlay as a rounded-corner path whose paint alpha is animated through the
 * "opacity" IntProperty. Setting that property stores currentAlpha and invalidates the selector,
 * and the next draw prunes stopped animators from runningAnimators, applies the alpha and fills
 * the path for the selector's current bounds. configureAnimator picks duration and interpolator
 * for a show or hide animator, reset ends every animator in the list, and stateHelper marks
 * exitFinished when an exit animation ends.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.IntProperty;
import android.view.animation.PathInterpolator;

import androidx.collection.x_2;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

public final class OpacitySelectorEffect extends SelectorEffect {
    /** The animated paint alpha; setting it redraws the selector. */
    public static final IntProperty<OpacitySelectorEffect> sharedTransition = new IntProperty<OpacitySelectorEffect>("opacity") {
        @Override
        public void setValue(OpacitySelectorEffect effect, int value) {
            effect.currentAlpha = value;
            effect.selector.invalidateSelf();
        }

        @Override
        public Integer get(OpacitySelectorEffect effect) {
            // ObjectAnimator reads this getter for the start value when an animation is given only
            // an end value.
            return effect.currentAlpha;
        }
    };
    /**
     * Both curves are the same; they are the fallbacks configureAnimator uses for show (mode true)
     * and hide when no custom interpolator is passed.
     */
    public static final PathInterpolator showInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    public static final PathInterpolator hideInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * A paint alpha in 0..255; it starts at 0, so the overlay is invisible until animated.
     */
    public int currentAlpha;
    public int cancelCount;
    public int enterCount;
    public int exitCount;
    public PathInterpolator fadeInInterpolator;
    public PathInterpolator fadeOutInterpolator;
    /**
     * Supplies the rounded-corner path for the given radius, bounds and corner flags.
     */
    public final G2PathCache pathCache;
    /** Marks the exit animation finished, so that the next draw prunes this effect. */
    public final AnimatorListenerAdapter stateHelper;
    /**
     * Holds Animator objects; draw drops the stopped ones and reset ends and clears all.
     */
    public final ArrayList runningAnimators;

    public OpacitySelectorEffect(VListItemSelectorDrawable selectorDrawable) {
        this.selector = selectorDrawable;
        this.currentAlpha = 0;
        this.enterCount = 0;
        this.exitCount = 0;
        this.cancelCount = 0;
        this.pathCache = new G2PathCache();
        this.runningAnimators = new ArrayList();
        this.stateHelper = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exitFinished = true;
                selector.invalidateSelf();
            }
        };
    }

    /**
     * A positive customType wins over customDuration: type 1 gives 60 ms on show and 300 ms on
     * hide, type 2 gives 150 ms either way, and any other positive type only logs and keeps the
     * animator's current duration. With customType 0, customDuration 500 gives 500 ms; with both 0
     * and mode true the result is 60 ms with showInterpolator.
     */
    public static void configureAnimator(ObjectAnimator animator, int customType, int customDuration, PathInterpolator pathInterpolator, boolean mode) {
        VLogUtils.i("VivoSelectorOpacity", x_2.s("customType = ", customType, ";customDuration = ", customDuration, ";mode = ").append(mode).toString());
        if (customType > 0) {
            switch (customType) {
                case 1:
                    if (mode) {
                        animator.setDuration(60L);
                        break;
                    } else {
                        animator.setDuration(300);
                        break;
                    }
                case 2:
                    animator.setDuration(150);
                    break;
                default:
                    VLogUtils.i("VivoSelectorOpacity", "模块type传参错误");
                    break;
            }
        } else if (customDuration > 0) {
            animator.setDuration((long) customDuration);
        } else if (mode) {
            animator.setDuration(60);
        } else {
            animator.setDuration(300);
        }
        // A non-null custom interpolator overrides the mode-based choice.
        if (pathInterpolator != null) {
            VLogUtils.i("VivoSelectorOpacity", "customInterpolator");
            animator.setInterpolator(pathInterpolator);
        } else if (mode) {
            animator.setInterpolator(showInterpolator);
        } else {
            animator.setInterpolator(hideInterpolator);
        }
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Pruning first keeps the list from growing with finished animators across draws.
        removeFinishedAnimators();
        // This changes the caller's paint, which keeps the alpha after the call.
        paint.setAlpha(this.currentAlpha);
        // The corner flags choose which corners of the bounds are rounded with the given radius.
        canvas.drawPath(this.pathCache.getG2RoundConerPath(radius, this.selector.getBounds().left, this.selector.getBounds().top, this.selector.getBounds().right, this.selector.getBounds().bottom, topLeft, topRight, bottomLeft, bottomRight), paint);
    }

    @Override
    public final void reset() {
        // end() jumps each animator to its final value, so the alpha lands on its target and any
        // end listeners run before the list is cleared.
        for (int i = 0; i < this.runningAnimators.size(); i++) {
            ((Animator) this.runningAnimators.get(i)).end();
        }
        this.runningAnimators.clear();
    }

    public final void removeFinishedAnimators() {
        if (!this.runningAnimators.isEmpty()) {
            // Walking backward lets remove(i) run without shifting entries not yet checked.
            for (int i = this.runningAnimators.size() - 1; i >= 0; i--) {
                if (!((Animator) this.runningAnimators.get(i)).isRunning()) {
                    this.runningAnimators.remove(i);
                }
            }
        }
    }
}
