/*
 * Shared state and math for animated color balls drawn over a six-entry color palette. One lazily
 * created instance holds the screen size and style index that createBalls reads, plus caches of
 * palettes by plate id and of ball sets by style and blur flag. ColorPlateManager must therefore
 * set the screen fields before it calls getBalls. The static updateBalls moves each ball along its
 * keyframes, derives its channel values from time and samples the palette at its position. It can
 * also blend all of this with an earlier state by a progress value, and the smaller static helpers
 * build and blend palettes.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.graphics.Color;

import androidx.collection.x_2;

import app.display.util.MiscUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ColorPlateHelper {

    /**
     * Filter table keyed by (style, plate id, HDR flag); lookups depend on how CustomLogicListener
     * compares keys. Only plates 101 and 201 have an HDR (true) entry, so every other plate has to
     * match on false or get the default.
     */
    public static final Map<CustomLogicListener, ColorFilter2> colorFilters = new HashMap<CustomLogicListener, ColorFilter2>() {
        {
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 101, true), new ColorFilter2(1f, 1f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 101, false), new ColorFilter2(0.98f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 102, false), new ColorFilter2(0.98f, 0.8f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 103, false), new ColorFilter2(0.98f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 104, false), new ColorFilter2(0.98f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 105, false), new ColorFilter2(0.98f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 106, false), new ColorFilter2(0.98f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 107, false), new ColorFilter2(0.98f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 108, false), new ColorFilter2(0.98f, 0.9f));

            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 201, true), new ColorFilter2(1f, 1f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 201, false), new ColorFilter2(1f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 202, false), new ColorFilter2(1.02f, 0.7f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 203, false), new ColorFilter2(1f, 0.8f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 204, false), new ColorFilter2(1f, 0.7f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 205, false), new ColorFilter2(1.02f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 206, false), new ColorFilter2(1f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 207, false), new ColorFilter2(1f, 0.9f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 208, false), new ColorFilter2(1.02f, 0.9f));

            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 301, false), new ColorFilter2(1f, 1f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 302, false), new ColorFilter2(1f, 1f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 303, false), new ColorFilter2(1f, 1f));
            put(new CustomLogicListener(ColorPlateManager.STYLE_TABLE, 304, false), new ColorFilter2(1f, 1f));
        }
    };

    /**
     * One cached ball set per style index, so styleIndex must stay below 3; plainBalls and
     * blurBalls hold the sets built without and with blur.
     */
    public final colorball.ColorBall[][] plainBalls = new colorball.ColorBall[3][];
    public final colorball.ColorBall[][] blurBalls = new colorball.ColorBall[3][];
    /**
     * Defaults that createBalls uses until ColorPlateManager writes the real display size.
     */
    public int screenWidth = 1080;
    public int screenHeight = 2400;
    public int styleIndex = 0;
    public static volatile ColorPlateHelper instance;
    /**
     * Palettes cached by plate id, filled by ColorPlateManager on the first use of each id and
     * reused afterwards.
     */
    public final HashMap<Integer, colorball.ColorPlate> colorPlates = new HashMap<>();

    /**
     * Drops alpha and maps each 0..255 channel to 0..1, so a pure red becomes {1, 0, 0}.
     */
    public static float[] toRgbFloats(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
    }

    /**
     * Resamples any number of colors into exactly six, blending per ARGB channel. The first and
     * last outputs are the first and last inputs.
     */
    public static int[] interpolateColors(int[] inputColors) {
        // An empty input logs a warning and returns an empty array, not six entries.
        if (inputColors.length < 1) {
            MiscUtils.logWarning("BallColorShaderManager", "inputColors should not be null or empty");
            return new int[0];
        }
        if (inputColors.length == 1) {
            int[] singleColors = new int[6];
            Arrays.fill(singleColors, inputColors[0]);
            return singleColors;
        }
        int[] interpolatedColors = new int[6];
        // Spacing of the input colors in output steps: with two inputs it is 5/1 = 5; with three
        // it is 2.5.
        float inputColorStep = (float) (6 - 1) / (float) (inputColors.length - 1);
        for (int i = 0; i < interpolatedColors.length; i++) {
            float segmentPos = (float) i / inputColorStep;
            int inputColorIndex = (int) segmentPos;
            // With two inputs, i = 5 gives segmentPos 1.0 and index 1, which is the last input, so
            // it is copied exactly instead of blended past the end.
            if (inputColorIndex >= inputColors.length - 1) {
                interpolatedColors[i] = inputColors[inputColors.length - 1];
            } else {
                // With two inputs, i = 1 gives ratio 0.2, so a channel going from 0 to 100 becomes
                // 20.
                float interpolateRatio = segmentPos - inputColorIndex;
                int color1 = inputColors[inputColorIndex];
                int color2 = inputColors[inputColorIndex + 1];
                int a1 = (color1 >> 24) & 0xff;
                int r1 = (color1 >> 16) & 0xff;
                int g1 = (color1 >> 8) & 0xff;
                int b1 = color1 & 0xff;
                int a2 = (color2 >> 24) & 0xff;
                int r2 = (color2 >> 16) & 0xff;
                int g2 = (color2 >> 8) & 0xff;
                int b2 = color2 & 0xff;
                int pa = Math.round(a1 + interpolateRatio * (a2 - a1));
                int pr = Math.round(r1 + interpolateRatio * (r2 - r1));
                int pg = Math.round(g1 + interpolateRatio * (g2 - g1));
                int pb = Math.round(b1 + interpolateRatio * (b2 - b1));
                // Clamping keeps each channel within 8 bits before it is packed back, so no
                // channel bleeds into its neighbour.
                pa = Math.max(0, Math.min(255, pa));
                pr = Math.max(0, Math.min(255, pr));
                pg = Math.max(0, Math.min(255, pg));
                pb = Math.max(0, Math.min(255, pb));
                interpolatedColors[i] = (pa << 24) | (pr << 16) | (pg << 8) | pb;
            }
        }
        return interpolatedColors;
    }

    /**
     * Double-checked locking; instance is volatile, so a thread never sees a half-built helper.
     */
    public static ColorPlateHelper getInstance() {
        if (instance == null) {
            synchronized (ColorPlateHelper.class) {
                if (instance == null) {
                    instance = new ColorPlateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Per-channel linear blend of the first three entries: progress 0 gives a, progress 1 gives b,
     * and 0.25 gives 75% a plus 25% b. It always returns a new array.
     */
    public static float[] mix(float progress, float[] a, float[] b) {
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            result[i] = progress * b[i] + (1.0F - progress) * a[i];
        }
        return result;
    }

    /**
     * Updates each ball in place and writes its palette color and channel state into the new
     * arrays. Callers pass null arrays and progress -1 to skip blending with an older state.
     */
    public static void updateBalls(colorball.ColorBall[] balls, colorball.ColorPlate colorPlate, long nanoTime, float[][] oldBallColors, float[][] oldBallStates, float progress, float[][] newBallColors, float[][] newBallStates) {
        // Blending needs both old arrays and a non-negative progress.
        boolean mix = oldBallColors != null && oldBallStates != null && progress >= 0;
        // Processes only as many balls as all three arrays can hold. Each newBallStates[k] must
        // already be a three-element array, and when blending, oldBallColors[k] and
        // oldBallStates[k] must exist too.
        int count = Math.min(balls.length, Math.min(newBallColors.length, newBallStates.length));
        for (int k = 0; k < count; k++) {
            colorball.ColorBall ball = balls[k];
            if (ball == null) continue;
            // Keyframes are 500 time units apart. For example, time 1250 gives keyframe index 2
            // and fraction 250/500 = 0.5 toward keyframe 3.
            long time = nanoTime % ball.period;
            long posTime = time / 500L;
            long posFrac = time % 500L;
            int posIndex = (int) posTime;
            int posIndexNext = posIndex + 1;
            // Past the last keyframe the ball holds there. A negative nanoTime gives a negative
            // remainder in Java, which the next branch catches.
            if (posIndex >= ball.keyframeCount - 1) {
                ball.position = ball.keyframes[ball.keyframeCount - 1];
            } else if (posIndex < 0) {
                ball.position = ball.keyframes[0];
            } else {
                if (posFrac == 0) {
                    ball.position = ball.keyframes[posIndex];
                } else {
                    float posFraction = posFrac / 500.0F;
                    float posTarget = ball.keyframes[posIndexNext], posPrev = ball.keyframes[posIndex];
                    ball.position = x_2.a(posTarget, posPrev, posFraction, posPrev);
                }
            }
            // oscillates with a 5000 period
            float blueScale = androidx.profileinstaller.c_2.B((float) (Math.sin((float) ((nanoTime + ball.phaseOffset) % 5000L
                    * 6.283185307179586 / 5000.0)) + 1.0), 2.0F, 0.20000005F, 0.9F);
            // For a non-negative scale, the clamp keeps blue between 0.9 and 1.1 times ball.scale,
            // whatever the sine curve gave.
            ball.blue = blueScale * ball.scale;
            ball.blue = Math.max(0.9F * ball.scale, Math.min(1.1F * ball.scale, ball.blue));
            // Red and green cycle over 40000 units in 500-unit steps, giving 80 steps.
            long colorTime = nanoTime % 40000L;
            long colorIndex = colorTime / 500L;
            long colorSubIndex = colorTime % 500L;
            // pairs stores red and green alternately, so step s uses pairs[2s] and pairs[2s+1].
            // colorTime 1250 is step 2, which reads pairs[4] and pairs[5] and blends halfway
            // toward pairs[6] and pairs[7].
            int colorRIndex = (int) colorIndex * 2;
            int colorGIndex = colorRIndex + 1;
            int colorRIndexNext = (int) (colorIndex + 1) * 2;
            int colorGIndexNext = colorRIndexNext + 1;
            // When the step runs past the last pair, the ball holds that pair; negative times fall
            // to the first pair.
            if (colorRIndex >= ball.pairCount - 2) {
                ball.red = ball.pairs[ball.pairCount - 2];
                ball.green = ball.pairs[ball.pairCount - 1];
            } else if (colorRIndex < 0) {
                ball.red = ball.pairs[0];
                ball.green = ball.pairs[1];
            } else {
                if (colorSubIndex == 0) {
                    ball.red = ball.pairs[colorRIndex];
                    ball.green = ball.pairs[colorGIndex];
                } else {
                    float colorFraction = colorSubIndex / 500.0F;
                    float colorTargetR = ball.pairs[colorRIndexNext], colorPrevR = ball.pairs[colorRIndex];
                    ball.red = x_2.a(colorTargetR, colorPrevR, colorFraction, colorPrevR);
                    float colorTargetG = ball.pairs[colorGIndexNext], colorPrevG = ball.pairs[colorGIndex];
                    ball.green = x_2.a(colorTargetG, colorPrevG, colorFraction, colorPrevG);
                }
            }

            float ballPosition = ball.position;
            int colorLength = colorPlate.colors.length;
            float[] c;
            // A position within 0.001 of a whole number takes that palette entry directly, and the
            // modulo wraps it. For example, position 7 with 6 colors gives entry 1.
            if (Math.abs(ballPosition - Math.round(ballPosition)) < 0.001f) {
                int index = Math.round(ballPosition) % colorLength;
                if (index < 0) {
                    index += colorLength;
                }
                c = colorPlate.colors[index];
            } else {
                // Fractional positions blend between floor and the next entry, wrapping at the
                // end. Position 5.25 with 6 colors blends entries 5 and 0 at t = 0.25; position
                // -0.5 gives -1 % 6 = -1, corrected to 5.
                int prevIndex = (int) Math.floor(ballPosition) % colorLength;
                if (prevIndex < 0) {
                    prevIndex += colorLength;
                }
                int nextIndex = (prevIndex + 1) % colorLength;
                float t = ballPosition - (float) Math.floor(ballPosition);
                c = mix(t, colorPlate.colors[prevIndex], colorPlate.colors[nextIndex]);
            }

            float[] cInput = {ball.red, ball.green, ball.blue};
            // The palette color and the channel state both move from the old values toward the new
            // ones. The blended channels are written back into the ball, so the drawn ball follows
            // the transition.
            if (mix) {
                newBallColors[k] = mix(progress, oldBallColors[k], c);
                newBallStates[k][0] = oldBallStates[k][0] * (1 - progress) + cInput[0] * progress;
                newBallStates[k][1] = oldBallStates[k][1] * (1 - progress) + cInput[1] * progress;
                newBallStates[k][2] = oldBallStates[k][2] * (1 - progress) + cInput[2] * progress;
                ball.red = newBallStates[k][0];
                ball.green = newBallStates[k][1];
                ball.blue = newBallStates[k][2];
            } else {
                // c is stored by reference, and for whole-number positions it is the plate's own
                // row array.
                newBallColors[k] = c;
                System.arraycopy(cInput, 0, newBallStates[k], 0, 3);
            }
        }
    }

    /**
     * Builds eight balls from the current screenWidth, screenHeight and styleIndex. A 1080-wide
     * screen gives a baseSize of 496.8 and a period of 600 under STYLE_TABLE, or 750 otherwise.
     */
    public final colorball.ColorBall[] createBalls(boolean blur) {
        colorball.ColorBall[] balls = new colorball.ColorBall[8];
        float baseSize = screenWidth * 0.46F;
        float baseRotation = 0.0F;
        float basePeriod = (styleIndex == ColorPlateManager.STYLE_TABLE) ? 600 : 750;
        int inputLength = 4;
        balls[0] = new colorball.ColorBall(basePeriod, inputLength, new colorball.BallBounds(
                screenWidth * 0.5F, screenHeight * 0.5F, baseSize,
                screenWidth, screenHeight, -Math.PI / 8,
                0.0F), blur);
        balls[1] = new colorball.ColorBall(basePeriod, 1, new colorball.BallBounds(
                screenWidth * 0.5F, screenHeight * 0.5F, baseSize,
                screenWidth, screenHeight, -Math.PI / 9,
                0.2F), blur);
        balls[2] = new colorball.ColorBall(basePeriod, 3, new colorball.BallBounds(
                screenWidth * 0.55F, screenHeight * 0.5F, baseSize,
                screenWidth, screenHeight, -Math.PI / 8,
                0.4F), blur);
        balls[3] = new colorball.ColorBall(basePeriod, 2, new colorball.BallBounds(
                screenWidth * 0.5F, screenHeight * 0.56F, baseSize,
                screenWidth, screenHeight, -Math.PI / 10,
                0.6F), blur);
        balls[4] = new colorball.ColorBall(basePeriod, 0, new colorball.BallBounds(
                screenWidth * 0.46F, screenHeight * 0.46F, baseSize,
                screenWidth, screenHeight, -Math.PI / 9,
                0.8F), blur);
        balls[5] = new colorball.ColorBall(basePeriod, 5, new colorball.BallBounds(
                screenWidth * 0.46F, screenHeight * 0.42F, baseSize,
                screenWidth, screenHeight, Math.PI / 10,
                0.98F), blur);
        // The last two balls get 0.3 of the size, 0.75 of the period and 0.3 of the screen
        // dimensions in their bounds. For example, 600 becomes 450.
        float secondBaseSize = baseSize * 0.3F;
        float secondBasePeriod = basePeriod * 0.75F;
        balls[6] = new colorball.ColorBall(secondBasePeriod, 0, new colorball.BallBounds(
                screenWidth * 0.5F, screenHeight * 0.5F, secondBaseSize,
                screenWidth * 0.3F, screenHeight * 0.3F, baseRotation,
                0.3F), blur);
        balls[7] = new colorball.ColorBall(secondBasePeriod, 5, new colorball.BallBounds(
                screenWidth * 0.5F, screenHeight * 0.5F, secondBaseSize,
                screenWidth * 0.3F, screenHeight * 0.3F, baseRotation,
                0.6F), blur);
        return balls;
    }

    /**
     * Creates the ball set on the first request for each style and blur flag, then returns the
     * same cached array. Every caller with that style shares the ball objects, and a later change
     * to the screen size does not rebuild them.
     */
    public final colorball.ColorBall[] getBalls(boolean blur) {
        if (blur) {
            if (this.blurBalls[this.styleIndex] == null) {
                this.blurBalls[this.styleIndex] = this.createBalls(true);
            }
            return this.blurBalls[this.styleIndex];
        } else {
            if (this.plainBalls[this.styleIndex] == null) {
                this.plainBalls[this.styleIndex] = this.createBalls(false);
            }
            return this.plainBalls[this.styleIndex];
        }
    }
}
