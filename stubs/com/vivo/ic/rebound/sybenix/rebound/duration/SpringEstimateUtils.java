/*
 * setParams does nothing; getEstimatedDuration and solveDuration return null; other solver methods
 * return 0 or nothing.
 */
package com.vivo.ic.rebound.sybenix.rebound.duration;

import android.content.Context;
import com.vivo.ic.rebound.sybenix.rebound.SpringConfig;

// Stands in for com.vivo.ic.rebound.sybenix.rebound.duration.SpringEstimateUtils of the vendor SDK, which the build lacks.
public class SpringEstimateUtils {
    public int DELTA_TIME_SEC;
    public float mValueThreshold;
    public SpringEstimateUtils() {
    }
    public SpringEstimateUtils(Context p0) {
    }
    public void setParams(int p0, int p1, int p2, SpringConfig p3, int p4, float p5) {}
    public Object getEstimatedDuration() { return null; }
    public static class SpringDurationSolver {
        public Object lastValue;
        public void reset() {}
        public float getStartValue() { return 0f; }
        public float getSecondDerivative(float p0) { return 0f; }
        public float getDerivative(float p0) { return 0f; }
        public float getEndValue() { return 0f; }
        public float evaluate(float p0) { return 0f; }
        public Object solveDuration(float p0, float p1) { return null; }
    }

}
