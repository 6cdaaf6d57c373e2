/*
 * Drives an animation fraction through a stepped spring model instead of a closed form. Each call
 * turns the change in t since the previous call into a time step by scaling with an estimated
 * duration, advances mSpringState by that step, and returns the new value. Initialisation runs on
 * the first call, after an endpoint, and whenever t changes direction; it places the spring at one
 * end and makes the other end its final position. A direction change also queues mPendingEndValue,
 * which is applied halfway through that call's step. Fractions at or past 0 or 1 return the exact
 * end values and reset direction tracking.
 */
package anim.spring;

import android.view.animation.Interpolator;

import androidx.collection.x_2;
import app.animation.dynamic.SpringForce.MassState;

import com.evmerel.theme.LogHelper;

import app.animation.dynamic.SpringForce;
import app.brineria.VAnimationLog;

/**
 * Spring controlled interpolation.
 * Tracks the response velocity curve in real time when the animation is reversed
 */
public final class SpringInterpolator implements Interpolator {
    /**
     * Lower clamp for stepped values; at −MAX_VALUE it only turns −Infinity into a finite number.
     */
    public final float mLowerBound = -Float.MAX_VALUE;
    private static final String Tag = "SpringInterpolator";
    public boolean mInitialized = false;
    public SpringForce mSpringModel;
    /**
     * Despite the name, holds the target chosen at initialisation and written to the model's
     * finalPosition.
     */
    public float mPendingStartValue = Float.MAX_VALUE;
    public MassState mSpringState = new MassState();

    public float mStartValue = 0.0f;
    public float mEndValue = 1.0f;

    /**
     * Set to mEndValue − mStartValue and then replaced by its reciprocal when nonzero; for
     * example, 0 → 4 ends as 0.25.
     */
    public float mValueRange = -1.0f;

    /**
     * Fraction from the previous call; the next step length is the distance from it multiplied by
     * mEstimatedDuration.
     */
    public float mLastT = 0.0f;
    public float mEstimatedDuration = 0.0f;
    /**
     * MAX_VALUE means nothing is queued; any other value becomes the final position halfway
     * through one step and is then cleared.
     */
    public float mPendingEndValue = Float.MAX_VALUE;
    /**
     * whether the direction changed since the last call
     */
    public boolean mIsReverseScene;
    public boolean mLastReverse;

    /**
     * Start 0 and end 1 apply unless the public fields are changed before the first
     * getInterpolation call.
     */
    public SpringInterpolator(float dampingRatio, float stiffness) {
        mSpringModel = new SpringForce();
        mSpringModel.setParams(dampingRatio, stiffness);

        mStartValue = 0.0f;
        mEndValue = 1.0f;

        mInitialized = false;
        mEstimatedDuration = 0.0f;
    }

    /**
     * Uses the same settle formula as a closed-form estimate, scaled by 1000, so deltaTime counts
     * thousandths of the model's time unit; ζ 0.5 with naturalFreq 10 gives ≈ 1410. A ratio above
     * 1 leaves 0.
     */
    public final float estimateDuration() {
        SpringForce springModel = mSpringModel;
        float estimatedDuration = 0.0f;
        if (null != springModel) {
            float dampingRatio = (float) mSpringModel.dampingRatio;
            float naturalFreq = (float) mSpringModel.naturalFreq;
            if (dampingRatio <= 0.0f || naturalFreq <= 0.0f) {
                VAnimationLog.logError(Tag, "Uninitialized spring model");
                return 0.0f;
            }
            if (dampingRatio < 1.0f) {
                float omegaD = (float) Math.sqrt((double) (1.0f - dampingRatio * dampingRatio));
                estimatedDuration = (float) (Math.log(1000.0F / omegaD) / (double) (dampingRatio * naturalFreq)) * 1000.0F;
            } else if (dampingRatio == 1.0f) {
                estimatedDuration = 9.232803f / naturalFreq * 1000.0F;
            }
        }

        VAnimationLog.logInfo(Tag, "estimateDuration is :" + estimatedDuration);
        return estimatedDuration;
    }

    /**
     * Lazy cache; an estimate of 0 (overdamped or invalid model) is not kept, so it is recomputed
     * on every call.
     */
    public final float getDuration() {
        float duration = this.mEstimatedDuration;
        if (duration == 0.0F) {
            duration = this.estimateDuration();
            this.mEstimatedDuration = duration;
        }

        return duration + 0.0F;
    }

    /**
     * Snaps the state onto the model's final position with zero velocity; this runs at endpoint
     * crossings and at equilibrium.
     */
    public final void resetPosition() {
        MassState springState = this.mSpringState;
        springState.value = (float) this.mSpringModel.finalPosition;
        springState.velocity = 0.0F;
        VAnimationLog.logDebug("SpringInterpolator-Heavy", "resetPosition");
    }

    /**
     * get interpolation value at moment
     * @param t input
     * @return output
     */
    @Override
    public final float getInterpolation(float t) {
        // Only an interior t smaller than the previous one counts as reverse; endpoints never do.
        boolean isBoundary = t <= 0.0f || t >= 1.0f;
        /* 当某次响应时间t 小于该动画的上次的响应时间mLastT, 即此时逆向动画 */
        boolean isReverse = !isBoundary && t < mLastT;
        // True only on the call where the direction flips, either way.
        mIsReverseScene = isReverse != mLastReverse;
        mLastReverse = isReverse;
        VAnimationLog.logDebug("SpringInterpolator-Heavy", "getInterpolation t: " + t + ", isBoundary: " + isBoundary +
                ", reverse: " + isReverse + ", mDirectionChanged: " + mIsReverseScene + ", mLastReverse: " + mLastReverse + ", this: " + this);

        // 初始化SpringForce的模型参数 第一次或逆向播放时
        if (!mInitialized || mIsReverseScene) {
            // Only start and end both exactly 0 is rejected.
            if (mStartValue != 0.0F || mEndValue != 0.0F) {
                VAnimationLog.logDebug("SpringInterpolator", "initInterpolation, " + "mStartValue:" + mStartValue + ", mEndValue:" + mEndValue + ", mStartVelocity:" + 0.0 + ", mLastReverse:" + mLastReverse + ", mDirectionChanged:" + mIsReverseScene);
                /* 设置springState的当前值 */
                if (isReverse) {
                    mSpringState.value = mEndValue;
                    mPendingStartValue = this.mStartValue;
                } else {
                    mSpringState.value = this.mStartValue;
                    mPendingStartValue = this.mEndValue;
                }

                // On a flip the same target is also queued, so the stepping code below takes the
                // half-step path on this call.
                if (mIsReverseScene) {
                    mPendingEndValue = mPendingStartValue;
                }

                /* 设置初始速度为0 */
                mSpringState.velocity = 0.0F;

                SpringForce springModel = this.mSpringModel;
                springModel.hasFinalPosition = true;
                springModel.finalPosition = this.mPendingStartValue;
                springModel.initialized = false;

                // The zero velocity set above is replaced by the model's computeVelocity result
                // for mStartValue, whichever direction was chosen.
                mSpringState.velocity = (float) this.mSpringModel.computeVelocity((double) this.mStartValue, (double) 0.0F);

                /* Compute value range */
                mValueRange = mEndValue - mStartValue;
                // Setting mLastT here makes deltaTime 0 on the initialising call.
                mLastT = t;

                if (mEstimatedDuration == 0.0F) {
                    mEstimatedDuration = this.estimateDuration();
                }

                if (mValueRange != 0.0F) {
                    mValueRange = 1.0F / mValueRange;
                }
            } else {
                throw new IllegalArgumentException("Spring start value and end value are disable.");
            }

            mInitialized = true;
        }

        // get time delta to next sample
        long deltaTime = (long) (Math.abs(t - mLastT) * mEstimatedDuration);
        VAnimationLog.logDebug("SpringInterpolator-Heavy", "getInterpolation, deltaTime: " + deltaTime);

        // Entering an endpoint from inside the range snaps the spring to its final position before
        // the endpoint return below.
        if (t <= 0.0F && mLastT > 0.0F) { //t <= 0.0 && 动画正在播放
            VAnimationLog.logDebug("SpringInterpolator-Heavy", "getInterpolation, the animation reaches its end");
            this.resetPosition(); // 重置弹簧状态
        } else if (t >= 1.0F && mLastT < 1.0F) { // t >= 1.0 && 动画正在播放
            VAnimationLog.logDebug("SpringInterpolator-Heavy", "getInterpolation, the reverse animation reaches its end");
            this.resetPosition(); // 重置弹簧状态
        }
        // 缓存上一次时间
        mLastT = t;

        // 如果为动画临界点 边界折返点
        // 直接回最终值
        if (t <= 0.0F || t >= 1.0F) {
            mInitialized = false;
            float endpointValue;
            if (isReverse) {
                if (t >= 1.0F) {
                    endpointValue = mEndValue;
                } else {
                    endpointValue = mStartValue;
                }
            } else if (t <= 0.0F) {
                endpointValue = mStartValue;
            } else {
                endpointValue = mEndValue;
            }

            VAnimationLog.logDebug("SpringInterpolator",
                    x_2.r("fraction: ", t, ", Endpoints actual value =", endpointValue, ", this: ").append(this).toString());
            mLastT = 0.0F;
            mIsReverseScene = false;
            mLastReverse = false;
            return endpointValue;
        }

        // At equilibrium the state is snapped rather than stepped.
        if (mSpringModel.isAtEquilibrium(mSpringState.value, mSpringState.velocity)) {
            resetPosition();
        } else if (mPendingEndValue != Float.MAX_VALUE) {
            // a pending end value exists: advance half the time, switch the final position, then advance the rest
            float lowerBound = mLowerBound;

            //参数更改后,调用updateValues()必须取除以2
            SpringForce springModel = mSpringModel;
            MassState springState = mSpringState;
            // Integer halving drops an odd unit: a deltaTime of 141 runs as 70 + 70.
            springState = springModel.updateValues(springState.value, springState.velocity, deltaTime / 2L);    // 运动学 f(v, t1)=f(f(v, t/2), t/2)
            springModel.finalPosition = mPendingEndValue;
            mPendingEndValue = Float.MAX_VALUE;
            springState = springModel.updateValues(springState.value, springState.velocity, deltaTime / 2L);
            mSpringState = springState;
            // The min/max pair keeps the value within [mLowerBound, MAX_VALUE]; infinities become
            // finite, and NaN passes through unchanged.
            springState.value = Math.min(springState.value, Float.MAX_VALUE);
            mSpringState.value = Math.max(mSpringState.value, lowerBound);
        } else {
            //参数更改后,调用updateValues()不需除以2
            this.mSpringState = this.mSpringModel.updateValues(mSpringState.value, mSpringState.velocity, deltaTime);
            // Same clamp as in the half-step branch.
            mSpringState.value = Math.min(mSpringState.value, Float.MAX_VALUE);
            mSpringState.value = Math.max(mSpringState.value, mLowerBound);
        }

        VAnimationLog.logDebug("SpringInterpolator", LogHelper.newBuilder("fraction: ", t, ", actual value =")
                .append(mSpringState.value).append(", velocity: ").append(mSpringState.velocity).append(", this: ").append(this).toString());

        return mSpringState.value;
    }
}
