/*
 * A shared easing counter. init(n) arms it for n frames, and each outputValue() call then moves a
 * linear progress t up by 1/n. It returns the smoothstep curve 3t²−2t³, so the output eases from 0
 * to 1. All callers share the one instance and its state.
 */
package wallpaper3;

import com.evmerel.theme.utils.ThemeLog;

public class SmoothStep {

    public static volatile SmoothStep mInstance = null;

    public int frameCount = 0;
    public int frameIndex = 0;
    public float value = 0.0f;

    /**
     * Double-checked locking: the field is volatile, so a thread that skips the lock still sees a
     * fully built instance.
     */
    public static SmoothStep getInstance() {
        if (mInstance == null) {
            synchronized (SmoothStep.class) {
                if (mInstance == null) {
                    mInstance = new SmoothStep();
                }
            }
        }
        return mInstance;
    }

    public void init(int frames) {
        // Zero is logged but kept. outputValue() then never advances and keeps returning 0.
        if (frames == 0) {
            ThemeLog.v("g", "Error,  zero frame not accepted by SmoothStep");
        }
        if (frames < 0) {
            ThemeLog.v("g", "Error,  negative frames not accepted by SmoothStep");
            frames = -frames;
        }
        frameCount = frames;
        frameIndex = 0;
        value = 0.0f;
    }

    public float outputValue() {
        // For n=4, successive calls give t = 0, 0.25, 0.5, 0.75, 1 and outputs 0, 0.15625, 0.5,
        // 0.84375, 1. After those n+1 calls, t stays 1, so the output stays 1.
        if (frameCount != 0 && frameIndex <= frameCount) {
            value = 1.0f * frameIndex / frameCount;
            frameIndex++;
        }
        return 3.0f * value * value - 2.0f * value * value * value;
    }

    /**
     * frameCount is kept, so the same curve replays from 0 without calling init again.
     */
    public void reset() {
        frameIndex = 0;
        value = 0.0f;
    }
}
