/*
 * Computes per-frame ball colors and a base color for one palette. It can blend from an earlier
 * transition chained in previous. advance first moves that earlier transition, then marks this one
 * finished once the time leaves its window, and computeColors either animates the balls against
 * this palette alone or blends from previous by a progress measured from startTime.
 */
package com.vivo.systemlighteffect.basecolorplate;

import app.display.util.MiscUtils;

import java.util.Arrays;

/**
 * 管理两个动画状态之间的过渡动画。
 */
public final class ColorPlateTransition {

    public final ColorPlateManager manager;
    public float[] baseColor;
    public final colorball.ColorPlate colorPlate;
    public final int duration;
    public final float[][] colors;
    public final colorball.ColorBall[] balls;
    /** Animation start timestamp */
    public final int startTime;
    public final boolean reverse;
    public final float[][] colorStates;
    /**
     * The transition being blended away from; it is dropped once this one finishes.
     */
    public ColorPlateTransition previous;
    public boolean finished = false;

    public ColorPlateTransition(ColorPlateManager manager, colorball.ColorPlate colorPlate, colorball.ColorBall[] balls) {
        this.manager = manager;
        // Copies the plate and the ball array. The array copy shares the ColorBall objects, so
        // updates still change the helper's cached balls.
        this.colorPlate = new colorball.ColorPlate(colorPlate);
        this.balls = Arrays.copyOf(balls, balls.length);
        colors = new float[8][3];
        colorStates = new float[8][3];
        baseColor = colorPlate.baseColor;
        // Fills colors and colorStates for time 0, so they are valid before the first advance.
        computeColors(0);
        previous = null;
        startTime = 0;
        duration = 1000;
        reverse = false;
    }

    /** Advance to a new timestamp. */
    public final void advance(int nanoTime) {
        // The earlier transition is advanced first, so its colors and states are current for this
        // time before they are blended.
        if (previous != null) {
            previous.advance(nanoTime);
        }
        if (!finished) {
            // Outside reverse mode, the transition finishes once the time falls before startTime
            // or after duration, which is compared directly as an end time.
            if (reverse ? nanoTime < startTime && nanoTime > duration - 200000 : nanoTime < startTime || nanoTime > duration) {
                finished = true;
                previous = null;
            }
        }
        computeColors(nanoTime);
    }

    /** Update colors for the given time. */
    public final void computeColors(int nanoTime) {
        // Without an earlier state, the balls follow this palette alone, and progress -1 turns off
        // blending in updateBalls.
        if (finished || previous == null) {
            this.baseColor = colorPlate.baseColor;
            ColorPlateHelper.updateBalls(this.balls, this.colorPlate, nanoTime, null, null, -1.0F, this.colors, this.colorStates);
        } else {
            // Progress is the elapsed time over 1000. For example, startTime 0 at time 250 gives
            // 0.25; a value above 1 is logged and 1 is used.
            float progress = 1.0F;
            if (!finished) {
                // a reversed animation wraps around a 200000 period
                float animProgress = (reverse && nanoTime < startTime ? 200000 + nanoTime - startTime : nanoTime - startTime) / 1000.0F;
                if (animProgress > 1.0F) {
                    MiscUtils.logWarning("BallColorShaderHelper", "getChangePlateAnimProgress error" + animProgress);
                } else {
                    progress = animProgress;
                }
            }
            //update baseColor
            this.baseColor = ColorPlateHelper.mix(progress, previous.baseColor, colorPlate.baseColor);
            //update balls
            ColorPlateHelper.updateBalls(this.balls, this.colorPlate, nanoTime, previous.colors, previous.colorStates, progress, this.colors, this.colorStates);
        }
    }
}
