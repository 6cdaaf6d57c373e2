/*
 * Maps an animation fraction to a spring position between mStartValue and mEndValue using a
 * closed-form damped-spring solution, choosing the overdamped, critically damped or underdamped
 * formula from mDampingRatio. The first call after construction, or after an endpoint fraction,
 * computes the roots or damped frequency, the displacement and, if still zero, mDuration, and
 * copies them into the mLast fields that the formulas read. Each interior fraction is scaled by
 * mDuration into a time, evaluated, and stored in mValueCache. A fraction at or beyond 0 or 1
 * returns the exact endpoint and forces reinitialisation on the next call.
 */
package anim.spring;

import android.util.Log;
import android.view.animation.Interpolator;

import androidx.collection.x_2;

import com.evmerel.theme.LogHelper;

import java.util.HashMap;

import app.brineria.SpringDurationUtils;
import app.brineria.VAnimationLog;

public final class SpringFormulaInterpolator implements Interpolator {
    private final static String TAG = "SpringFormulaInterpol";

    public float mDuration;

    /**
     * Tolerance from which the constructor derives both settle thresholds.
     */
    public float mPrecision = 0.001f;

    public float mOmega = (float)Math.sqrt(1500.0F);

    public float mDampingRatio = 0.5f;

    public float mDisplacementThreshold;

    public float mVelocityThreshold;

    public float mStartValue;

    public float mEndValue;

    public float mDisplacement;

    public float mInitialVelocity;

    public float mCurrentValue;
    public float mCurrentVelocity;
    public final boolean mNormalizeVelocity;
    public final float mSettleTimeConstant;
    public final HashMap<Float, Float> mValueCache;

    public boolean mInitialized;

    // For overdamped
    public float mRoot1;
    public float mRoot2;

    // For underdamped
    public float mDampedFrequency;
    // Values captured at initialization
    public float mLastDampingRatio;
    public float mLastOmega;
    public float mLastRoot1;
    public float mLastRoot2;
    public float mLastDampedFrequency;

    public SpringFormulaInterpolator(float duration) {
        // With mPrecision 0.001 this gives 0.00075 for displacement and 0.00075 × 62.5 = 0.046875
        // for velocity; getInterpolation stops evaluating once both the velocity and the distance
        // to mEndValue fall below them.
        mDisplacementThreshold = mPrecision * 0.75F;
        mVelocityThreshold = mDisplacementThreshold * 62.5F;
        mNormalizeVelocity = true;

        mStartValue = 0.0f;
        mEndValue = 1.0f;

        mDisplacement = Float.MAX_VALUE;
        mInitialVelocity = 0.0f;

        mCurrentValue = Float.MAX_VALUE;
        // A velocity of MAX_VALUE keeps the settle check in getInterpolation false until a real
        // velocity has been computed.
        mCurrentVelocity = Float.MAX_VALUE;

        mInitialized = false;

        mDuration = 0.0f;

        mSettleTimeConstant = 9.232803F;

        // Keyed by fraction for the current run; it is cleared whenever the spring is
        // reinitialised and whenever an endpoint fraction is seen.
        mValueCache = new HashMap<>();

        // Zero or negative durations are rejected; otherwise the spring is fixed at critical
        // damping (ratio 1), and the duration argument only feeds the computation of mOmega.
        if (duration <= 0.0F) {
            throw new IllegalArgumentException("duration constant must be positive.");
        } else {
            float defaultFactor = SpringDurationUtils.ANGULAR_FACTOR;
            mDampingRatio = 1.0F;
            mOmega = SpringDurationUtils.calcDecayFactor(duration, mDampingRatio);
            mStartValue = 0.0F;
            mEndValue = 1.0F;
            mInitialized = false;
            // mDuration stays 0 so that the first getInterpolation call replaces it with
            // estimateDuration(), which is mSettleTimeConstant / mOmega for this critically damped
            // setup.
            mDuration = 0.0F;
        }
    }

    // Compares with 0 within 1e-6; NaN only matches NaN
    public static boolean isZero(float value) {
        return Float.isNaN(value) && Float.isNaN(0.0F)
                || !Float.isNaN(value) && !Float.isNaN(0.0F) && (value == 0.0F || Math.abs(value - 0.0F) < Math.abs(1e-06F));
    }

    /**
     * Returns a settle time in the same unit as 1 / mOmega, or 0 with an error log when a
     * parameter is not positive or the ratio is above 1.
     */
    public final float estimateDuration() {
        if (mDampingRatio <= 0.0f || mOmega <= 0.0f) {
            VAnimationLog.logError(TAG, "Uninitialized spring model");
            return 0.0f;
        }

        if (mDampingRatio < 1.0f) {
            // ln(1000 / sqrt(1 − ζ²)) / (ζω); for ζ = 0.5 and ω = 10: sqrt(0.75) ≈ 0.866, 1000 /
            // 0.866 ≈ 1154.7, ln ≈ 7.05, divided by 5 gives ≈ 1.41.
            return (float) (Math.log(1000.0f / (float) Math.sqrt(1.0f - mDampingRatio * mDampingRatio))  / (mDampingRatio * mOmega));
        } else if (mDampingRatio == 1.0F) {
            // Exact float equality, so only a ratio of exactly 1 lands here; for example, ω = 10
            // gives ≈ 0.923.
            return (mSettleTimeConstant / mOmega );
        } else {
            VAnimationLog.logError(TAG, "error, estimateDuration is 0");
            return 0.0f;
        }
    }

    @Override
    public final float getInterpolation(float fraction) {
        // Fields are read once into locals, so dampingRatio and both endpoints stay fixed for the
        // whole call.
        boolean initialized = this.mInitialized;
        float dampingRatio = this.mDampingRatio;
        float startValue = this.mStartValue;
        HashMap<Float, Float> valueCache = this.mValueCache;
        float endValue = this.mEndValue;

        if (!initialized) {
            // Rejects only the case where both ends still hold the MAX_VALUE sentinel.
            if (startValue == Float.MAX_VALUE && endValue == Float.MAX_VALUE) {
                throw new IllegalArgumentException("Spring start value and end value are disable.");
            }

            if (valueCache != null) {
                valueCache.clear();
            }

            float omega = this.mOmega;
            // Roots are −ζω ± ω·sqrt(ζ² − 1); for ζ = 2 and ω = 10 the base is −20 and ω·sqrt(3) ≈
            // 17.32, giving mRoot1 ≈ −2.68 and mRoot2 ≈ −37.32.
            if (dampingRatio > 1.0F) {
                double base = -dampingRatio * omega;
                double omegaValue = omega;
                double discriminant = dampingRatio * dampingRatio - 1.0F;
                this.mRoot1 = (float) (Math.sqrt(discriminant) * omegaValue + base);
                this.mRoot2 = (float) (base - Math.sqrt(discriminant) * omegaValue);
            } else if (dampingRatio >= 0.0F && dampingRatio < 1.0F) {
                this.mDampedFrequency = (float) (Math.sqrt(1.0F - dampingRatio * dampingRatio) * omega);
            }

            this.mDisplacement = endValue - startValue;
            // Seeding the current value at the start makes the settle check measure the distance
            // from startValue on the first sample.
            this.mCurrentValue = startValue;

            // Only a duration within 1e-6 of zero is re-estimated; a nonzero mDuration survives
            // later reinitialisations.
            if (isZero(this.mDuration)) {
                this.mDuration = this.estimateDuration();
            }
            // The formulas below read these snapshots, but the branch is still selected each call
            // from the current mDampingRatio.
            this.mLastOmega = omega;
            this.mLastDampingRatio = dampingRatio;
            this.mLastRoot1 = this.mRoot1;
            this.mLastRoot2 = this.mRoot2;
            this.mLastDampedFrequency = this.mDampedFrequency;

            float initialVelocity = this.mInitialVelocity;
            // A nonzero initial velocity with zero displacement only produces a warning, and only
            // when error logging is enabled.
            if (initialVelocity != 0.0F) {
                float displacement = this.mDisplacement;
                if (displacement == 0.0F) {
                    if (VAnimationLog.sErrorEnabled) {
                        Log.w("VAnimation-".concat(TAG), "The displacement is 0, Please check the parameters!");
                    }
                } else if (!this.mNormalizeVelocity) {
                    this.mInitialVelocity = initialVelocity * displacement;
                }
            }
            this.mInitialized = true;
        }

        // The lookup runs before the settle check and the endpoint test; because endpoint
        // fractions are never stored and clear the cache, 0 and 1 always reach the endpoint
        // branch.
        if (valueCache.containsKey(fraction)) {
            float cachedValue = valueCache.get(fraction);
            VAnimationLog.logDebug(TAG, "fraction: " + fraction + ", cache value =" + cachedValue);
            return cachedValue;
        }

        // Uses the value and velocity left by the previous evaluated sample; once settled,
        // mCurrentValue keeps that value and only the velocity is zeroed.
        if (Math.abs(this.mCurrentVelocity) < this.mVelocityThreshold && Math.abs(endValue - this.mCurrentValue) < this.mDisplacementThreshold) {
            this.mCurrentVelocity = 0.0F;
        } else {
            // For example, mDuration 1.41 and fraction 0.5 give time 0.705.
            float time = this.mDuration * fraction;
            if (dampingRatio > 1.0F) {
                // overdamped
                float displacement = this.mDisplacement;
                float root2 = this.mLastRoot2;
                float root1 = this.mLastRoot1;
                // The two exponential terms take coefficients built from the displacement, initial
                // velocity and both roots; the velocity is each exponential term multiplied by its
                // own root.
                float coefficient1 = (root2 * displacement - this.mInitialVelocity) / (root2 - root1);
                float coefficient2 = displacement - coefficient1;
                double valuePart = endValue - Math.pow(Math.E, root2 * time) * coefficient2;
                this.mCurrentValue = (float) (Math.pow(Math.E, root1 * time) * coefficient1 + valuePart);
                double velocityPart = Math.pow(Math.E, root2 * time) * (coefficient2 * root2);
                this.mCurrentVelocity = (float) (Math.pow(Math.E, root1 * time) * (coefficient1 * root1) + velocityPart);
            } else if (dampingRatio == 1.0F) {
                // critically damped
                float decay = (float) Math.pow(Math.E, -this.mLastOmega * time);
                float displacement = this.mDisplacement;
                float omega = this.mLastOmega;
                // For example, ω = 10, displacement 1 and zero initial velocity give a coefficient
                // of 10.
                float coefficient = omega * displacement + this.mInitialVelocity;
                float offset = x_2.D(coefficient, time, displacement, decay);
                this.mCurrentValue = endValue - offset;
                this.mCurrentVelocity = coefficient * decay + offset * -omega;
            } else {
                // underdamped
                float decay = (float) Math.pow(Math.E, -this.mLastDampingRatio * this.mLastOmega * time);
                float cos = (float) Math.cos(this.mLastDampedFrequency * time);
                float sin = (float) Math.sin(this.mLastDampedFrequency * time);
                float displacement = this.mDisplacement;
                float dampedFrequency = this.mLastDampedFrequency;
                float lastDampingRatio = this.mLastDampingRatio;
                float omega = this.mLastOmega;
                // c = (ζω·d + v0) / ωd; at time 0, sin is 0 and cos is 1, so the value is endValue
                // − d = startValue. With ζ 0.5, ω 10, d 1 and v0 0: ωd ≈ 8.66 and c ≈ 0.577.
                float coefficient = (lastDampingRatio * omega * displacement + this.mInitialVelocity) * (1.0F / dampedFrequency);
                this.mCurrentValue = endValue - (coefficient * sin + displacement * cos) * decay;
                this.mCurrentVelocity = (dampedFrequency * coefficient * cos + -dampedFrequency * displacement * sin) * decay
                        + -omega * displacement * lastDampingRatio;
            }
        }

        VAnimationLog.logDebug(TAG, LogHelper.newBuilder("getInterpolation: ", fraction, ", value: ")
                .append(this.mCurrentValue).append(", velocity ").append(this.mCurrentVelocity).toString());

        //get end value
        if (fraction <= 0.0F || fraction >= 1.0F) {
            this.mInitialized = false;
            valueCache.clear();
            float result = startValue;
            if (!(fraction <= 0.0F)) {
                result = endValue;
            }

            VAnimationLog.logDebug(TAG, "fraction: " + fraction + ", actual value =" + result);
            return result;
        }

        // Only interior fractions reach the cache.
        valueCache.put(fraction, this.mCurrentValue);
        return this.mCurrentValue;
    }
}
