/*
 * Drives spring-based entry animations for RecyclerView item views using the rebound library. A
 * caller picks a Type. startAnimation first snaps a view to its offscreen, zero-scale or flipped
 * start state through resetViewState, then posts a SpringStarter on the RecyclerView after a
 * delay. That runnable creates a spring from the shared SpringSystem, drives it toward 1, and on
 * every update writes computeValue's mapped result into the matching view property. The firstOnly
 * flag splits two phases: animateWithDelay staggers items while it is true, and the first spring
 * to come to rest clears it so animateNewItem handles later positions.
 */
package com.vivo.sybenix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.SpringSystem;

import nn.SpringMath;

public class SpringAdapterAnimator {
    /**
     * Passed to rebound's SpringConfig as tension and friction respectively.
     */
    public static final int STIFFNESS = 120;
    public static final int DAMPING = 17;
    /**
     * First delay used by animateWithDelay; each staggered call adds DELAY_STEP, so successive
     * items start at 100, 200, 300 ms and so on.
     */
    public static final int ANIMATION_DELAY = 100;
    /**
     * True during the staggered first phase; cleared by the first spring that comes to rest, after
     * which only animateNewItem starts animations.
     */
    public boolean firstOnly = true;
    /**
     * Highest position animated by animateNewItem; -1 lets any position from 0 pass its check, and
     * animateWithDelay does not update it.
     */
    public int lastPosition = -1;

    public Type animationType;
    public int screenHeight;
    public int screenWidth;
    public static final int DELAY_STEP = 100;
    public SpringConfig springConfig;
    public SpringSystem springSystem;
    /**
     * Delay for the next animateWithDelay call; grows by DELAY_STEP per call and is only reset
     * through setNextDelay.
     */
    public int nextDelay;

    public RecyclerView recyclerView;

    public enum Type {
        SPRING_FROM_TOP,
        SPRING_FROM_BOTTOM,
        SPRING_FROM_RIGHT,
        SPRING_FROM_LEFT,
        SPRING_SCALE_X,
        SPRING_SCALE_Y,
        SPRING_SCALE,
        SPRING_ROTATION_X,
        SPRING_ROTATION_Y,
    }

    public SpringAdapterAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        animationType = Type.SPRING_FROM_RIGHT;
        // Offsets use the full display size, so start positions lie off the screen and not just
        // off the list.
        screenHeight = this.recyclerView.getResources().getDisplayMetrics().heightPixels;
        screenWidth = this.recyclerView.getResources().getDisplayMetrics().widthPixels;
        nextDelay = ANIMATION_DELAY;

        springConfig = new SpringConfig(STIFFNESS, DAMPING);
        // One SpringSystem is shared by all springs this animator creates.
        springSystem = SpringSystem.create();
    }

    /**
     * Static accessors taking the animator explicitly; SpringStarter reads the animator's state
     * through them.
     */
    public static SpringConfig getSpringConfig(SpringAdapterAnimator animator) {
        return animator.springConfig;
    }

    public static SpringSystem getSpringSystem(SpringAdapterAnimator animator) {
        return animator.springSystem;
    }

    public static Type getAnimationType(SpringAdapterAnimator animator) {
        return animator.animationType;
    }

    public static float getSpringValue(SpringAdapterAnimator animator, Spring spring) {
        return animator.computeValue(spring);
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setFirstOnly(SpringAdapterAnimator animator, boolean firstOnly) {
        animator.firstOnly = firstOnly;
        return firstOnly;
    }

    /**
     * Only springs created after the call use the new config, which includes animations already
     * posted but not yet started, since SpringStarter reads springConfig when it runs.
     */
    public void updateSpringConfig(double stiffness,double damper) {
       springConfig = new SpringConfig(stiffness, damper);
    }

     public void setSpringConfig(SpringConfig config){
        springConfig = config;
     }

    /**
     * startAnimation posts its runnables through the field cleared here.
     */
    public void release() {
        if (recyclerView != null) {
            recyclerView = null;
        }
    }

    /**
     * Maps the spring's current value, whose span runs from 0 to its end value 1, onto a target
     * range chosen by animationType: the range starts at the value resetViewState applied and ends
     * at the property's resting value. For example, FROM_RIGHT passes screenWidth and 0, the scale
     * types 0 and 1, and the rotation types -1 and 1.
     */
    public final float computeValue(Spring spring) {
        double value = 0;
        switch (animationType) {
            case SPRING_FROM_TOP:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, -screenHeight, 0);
                break;
            case SPRING_FROM_BOTTOM:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, screenHeight, 0);
                break;
            case SPRING_FROM_LEFT:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, -screenWidth, 0);
                break;
            case SPRING_FROM_RIGHT:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, screenWidth, 0);
                break;
            case SPRING_SCALE_X:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, 0, 1);
                break;
            case SPRING_SCALE_Y:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, 0, 1);
                break;
            case SPRING_SCALE:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, 0, 1);
                break;
            case SPRING_ROTATION_X:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, -1, 1);
                break;
            case SPRING_ROTATION_Y:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, -1, 1);
                break;
            default:
                value = SpringMath.mapRange(spring.getCurrentValue(), 0, 1, screenHeight, 0);
                break;
        }
        return (float) value;
    }

    public void animateNewItem(View view, int position) {
        // Skipped during the staggered phase and for positions already passed, so only positions
        // beyond lastPosition animate: with lastPosition 7, position 5 is skipped while position 8
        // animates and becomes the new lastPosition.
        if (firstOnly || position <= lastPosition) {
            return;
        }

        startAnimation(view, 0);
        lastPosition = position;
    }

    public void animateWithDelay(View view) {
        // Acts only during the staggered phase, with each call starting one DELAY_STEP later than
        // the previous one.
        if (firstOnly) {
            startAnimation(view, nextDelay);
            nextDelay += DELAY_STEP;
        }
    }

    /**
     * Applies the start state right away, before the delay, so the view does not show at its rest
     * position while it waits; the motion itself begins only when the posted runnable runs.
     */
    public final void startAnimation(final View view, int delay) {
        // initial state
        resetViewState(view);

        SpringStarter starter = new SpringStarter(this, view);
        // The spring is created only when the runnable runs, so each delayed view gets its own
        // fresh spring.
        recyclerView.postDelayed(starter, delay);
    }

    /**
     * Places the view where computeValue starts at spring value 0; the ROTATION_X and ROTATION_Y
     * types set scale to -1, matching the -1 start of their mapped range.
     */
    public final void resetViewState(View view) {
        switch (animationType) {
            case SPRING_FROM_TOP:
                view.setTranslationY(-screenHeight);
                break;
            case SPRING_FROM_BOTTOM:
                view.setTranslationY(screenHeight);
                break;
            case SPRING_FROM_LEFT:
                view.setTranslationX(-screenWidth);
                break;
            case SPRING_FROM_RIGHT:
                view.setTranslationX(screenWidth);
                break;
            case SPRING_SCALE_X:
                view.setScaleX(0f);
                break;
            case SPRING_SCALE_Y:
                view.setScaleY(0f);
                break;
            case SPRING_SCALE:
                view.setScaleX(0f);
                view.setScaleY(0f);
                break;
            case SPRING_ROTATION_X:
                view.setScaleX(-1);
                break;
            case SPRING_ROTATION_Y:
                view.setScaleY(-1);
                break;
            default:
                view.setTranslationY(screenHeight);
                break;
        }
    }

    public void setNextDelay(int nextDelay) {
        this.nextDelay = nextDelay;
    }

    public void setAnimationType(Type animationType) {
        this.animationType = animationType;
    }

    /**
     * Posted runnable that holds the view and the animator until it runs, then builds and starts
     * one spring for that view.
     */
    private static class SpringStarter implements Runnable {
        private final SpringAdapterAnimator animator;
        private final View view;

        SpringStarter(SpringAdapterAnimator animator, View view) {
            this.animator = animator;
            this.view = view;
        }

        @Override
        public void run() {
            // springConfig is read at run time, not at the time the runnable was posted.
            SpringConfig springConfig = animator.getSpringConfig(animator);
            Spring spring = animator.getSpringSystem(animator).createSpring();
            spring.setSpringConfig(springConfig);
            spring.addListener(new SimpleSpringListener(){
                @Override
                public void onSpringUpdate(Spring spring) {
                    // animationType is read on every update, so changing it mid-animation changes
                    // which property gets written.
                    switch (animator.getAnimationType(animator)) {
                        case SPRING_FROM_TOP:
                            view.setTranslationY(animator.getSpringValue(animator,spring));
                            break;
                        case SPRING_FROM_BOTTOM:
                            view.setTranslationY(animator.getSpringValue(animator,spring));
                            break;
                        case SPRING_FROM_LEFT:
                            view.setTranslationX(animator.getSpringValue(animator,spring));
                            break;
                        case SPRING_FROM_RIGHT:
                            view.setTranslationX(animator.getSpringValue(animator,spring));
                            break;
                        // The rotation types write scale, consistent with the start state set in
                        // resetViewState.
                        case SPRING_ROTATION_X:
                        case SPRING_SCALE_X:
                            view.setScaleX(animator.getSpringValue(animator,spring));
                            break;
                        case SPRING_ROTATION_Y:
                        case SPRING_SCALE_Y:
                            view.setScaleY(animator.getSpringValue(animator,spring));
                            break;
                        case SPRING_SCALE:
                            view.setScaleX(animator.getSpringValue(animator,spring));
                            view.setScaleY(animator.getSpringValue(animator,spring));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    // Any single spring reaching rest ends the staggered phase for the whole
                    // animator.
                    animator.setFirstOnly(animator,false);
                }
            });
            // A new rebound spring starts at current value 0, so setting the end value to 1 starts
            // motion from the reset state.
            spring.setEndValue(1);
        }
    }
}
