/*
 * Produces an ease-in/ease-out curve from 0 to 1 over a set number of frames, one step per
 * outputValue call, through a single shared instance; init sets the frame count and reset restarts
 * the curve.
 */
package com.evmerel.theme.wallpaper.utils;

import com.evmerel.theme.utils.ThemeLog;

public class SmoothStep {
    private static final String TAG = SmoothStep.class.getSimpleName();

    int totalFrames = 0;
    int count = 0;
    float t = 0.f;

    static SmoothStep sInstance = null;

    private SmoothStep() {
    }

    /**
     * Zero is logged but still stored, which keeps outputValue returning 0; a negative count is
     * logged and its sign flipped.
     */
    public void init(int frames) {
        if (frames == 0) {
            ThemeLog.v(TAG, "Error,  zero frame not accepted by SmoothStep");
        }

        if (frames < 0) {
            ThemeLog.v(TAG, "Error,  negative frames not accepted by SmoothStep");
            frames = -frames;
        }

        totalFrames = frames;
        count = 0;
        t = 0.f;
    }

    public void reset() {
        count = 0;
        t = 0.f;
    }

    public static SmoothStep getInstance() {
        if (sInstance == null) {
            synchronized (SmoothStep.class) {
                if (sInstance == null) {
                    sInstance = new SmoothStep();
                }
            }
        }

        return sInstance;
    }

    /**
     * Each call takes t = count / totalFrames, advances count and returns 3t^2 - 2t^3. With 4
     * frames the calls give 0, 0.15625, 0.5, 0.84375 and 1, and later calls keep returning 1.
     */
    public float outputValue() {
        if (totalFrames != 0 && count <= totalFrames) {
            t = 1.f * count / totalFrames;
            count++;
        }
        return 3.f * t * t - 2.f * t * t * t;
    }
}
