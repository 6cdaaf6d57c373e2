/*
 * Estimates a fling whose speed decays exponentially, v(t) = v0·e^(-friction·t). setParams stores
 * the speed's magnitude and its sign separately. getEstimatedDuration solves for when the speed
 * falls to the threshold, and getEstimatedValue reuses that stored duration, so it must be called
 * after getEstimatedDuration.
 */
package com.vivo.ic.rebound.springkit.rebound.duration;

/**
 * 该类用于实现Fling类似的阻尼运动
 */

public class FlingEstimateUtils {

    private static final String TAG = "FlingEstimateUtils";

    //  the position threshold to be considered at rest.
    private static int sRestDisplacementThreshold = 5;

    //  the velocity threshold to be considered at rest.
    private static int sRestThresholdVelocity = 25;

    //  the friction on use.
    private float mFriction = 2.2f;

    // the velocity threshold to be considered at rest.
    private float mVelocityThreshold = Float.MIN_VALUE;


    private float mEstimateDuration;
    private float mEstimateValue;

    private float mStartVelocity = Float.MIN_VALUE;
    private float mStartValue = 0;
    private float mSignum;

    public FlingEstimateUtils() {
    }

    public void setParams(float v) {
        // Uses start value 0, the static threshold of 25 and the current friction.
        setParams(0, v, sRestThresholdVelocity, mFriction);
    }

    public void setParams(float v, float friction) {
        setParams(0, v, sRestThresholdVelocity, friction);
    }

    public void setParams(float startValue, float startVelocity, float velocityThreshold, float friction) {
        mVelocityThreshold = velocityThreshold;
        mStartVelocity = Math.abs(startVelocity);
        mFriction = friction;
        mSignum = Math.signum(startVelocity);
        mStartValue = startValue;
    }

    public float getEstimatedDuration() {
        if (mStartVelocity == 0f) {
            return 0;
        }
        if (mFriction == 0) {
            return 0;
        }

        // t = |ln(threshold/v0)|/friction seconds. For v0 2500, threshold 25 and friction 2.2 this
        // is about 2.093 s, returned as 2093 ms.
        mEstimateDuration = (float) (Math.log(mVelocityThreshold / mStartVelocity) / mFriction);
        mEstimateDuration = Math.abs(mEstimateDuration);
        return mEstimateDuration * 1000;
    }

    public float getEstimatedValue() {

        if (mStartVelocity == 0f) {
            return 0;
        }

        if (mFriction == 0) {
            return 0;
        }

        // mEstimateDuration is 0 until getEstimatedDuration has run, so the result is then getX(0)
        // = 0.
        mEstimateValue = getX(mEstimateDuration);
        return mEstimateValue;
    }

    /**
     * x = (exp(-mFriction * timeSeconds) - 1) * (mStartVelocity / -mFriction)
     *
     * @param time in seconds
     * @return value
     */
    public float getX(float time) {
        // Integral of the decaying speed, signum·v0·(1 - e^(-f·t))/f. At 2.093 s with v0 2500 and
        // f 2.2 the distance is about 1125.
        return mSignum * (float) ((Math.exp(-mFriction * time) - 1) * (mStartVelocity / -mFriction));
    }

}
