/*
 * Steps a SpringForce model across an animation fraction, and on a direction change rescales time
 * so the spring covers the rest of its travel in the remaining estimated duration. Each call
 * compares t with lastT to find the direction, initialises on the first call after an endpoint,
 * converts the change in t into a time step through getDeltaTime, and advances state. model and
 * state have no initialiser here and must be assigned before getInterpolation runs; startValue,
 * endValue, minValue and valueThreshold are also read as set from outside. Fractions at or past 0
 * or 1 return a pending endpoint and reset every run field.
 */
package anim.spring;

import android.view.animation.Interpolator;

import app.animation.dynamic.SpringForce.MassState;

import com.evmerel.theme.LogHelper;

import app.animation.dynamic.SpringForce;
import app.brineria.VAnimationLog;

public final class SpringReverseInterpolator implements Interpolator {
    private static final String Tag = "SpringReverseI";

    /**
     * A change in t smaller than this counts as no movement: the direction is kept and the state
     * is returned without stepping.
     */
    public float valueThreshold;
    /**
     * Lower clamp applied to each stepped value.
     */
    public float minValue;
    public boolean initialized;
    public MassState state;
    public SpringForce model;
    public float startValue;
    public float endValue;

    /**
     * pendingStart and pendingEnd are the current run's start and target; after a turn,
     * pendingStart holds the value reached at the turn point.
     */
    public float pendingStart;
    public float pendingEnd;
    public float lastT;
    public float estimatedDuration;
    /**
     * Copy of estimatedDuration taken at initialisation; getDeltaTime scales by it.
     */
    public float duration;
    /**
     * Despite the name, a queued final position (MAX_VALUE means none) that is applied halfway
     * through one step.
     */
    public float pendingVelocityLimit;
    public boolean directionChanged;
    // 上一次是否为逆向动画
    public boolean lastReverse;
    // The t delta to reach direction change point
    public float reverseT;

    /**
     * Divides the change in t by reverseT so that the remaining span of t maps onto the whole
     * duration, after first reading a reverseT of 0 as 1. Example: turning back at t 0.6 sets
     * reverseT to 0.6, and a step 0.6 → 0.5 with duration 1410 gives 0.1 / 0.6 × 1410 = 235.
     */
    public final long getDeltaTime(float t) {
        if (this.reverseT == 0.0F) {
            this.reverseT = 1.0F;
        }

        long deltaTime = (long) (Math.abs((t - this.lastT) / this.reverseT) * this.duration);
        VAnimationLog.logDebug(Tag + "-Heavy", "getInterpolation, deltaTime: " + deltaTime);
        return deltaTime;
    }

    /**
     * Settle time scaled by 1000; returns 0 for a damping ratio above 1 or for non-positive
     * parameters.
     */
    public final float estimateDuration() {
        float estimated = 0.0F;
        if (this.model != null) {
            SpringForce springModel = this.model;
            float dampingRatio = (float) springModel.dampingRatio;
            float naturalFreq = (float) springModel.naturalFreq;
            if (!(dampingRatio <= 0.0F) && !(naturalFreq <= 0.0F)) {
                if (dampingRatio < 1.0F) {
                    estimated = (float) (Math.log(1000.0F / (float) Math.sqrt(1.0F - dampingRatio * dampingRatio))
                            / (dampingRatio * naturalFreq)) * 1000.0F;
                } else if (dampingRatio == 1.0F) {
                    estimated = 9.232803F / naturalFreq * 1000.0F;
                }
                VAnimationLog.logInfo(Tag, LogHelper.newBuilder("estimateDuration is :", estimated, ", ")
                        .append((float) this.model.stiffness).append(", ").append((float) this.model.damping).toString());
            } else {
                VAnimationLog.logError(Tag, "Uninitialized spring model");
            }
        }

        return estimated;
    }

    /**
     * Also clears estimatedDuration so the next initialisation re-estimates it; duration keeps its
     * value for the current run.
     */
    public final void resetPosition() {
        MassState currentState = this.state;
        currentState.value = (float) this.model.finalPosition;
        currentState.velocity = 0.0F;
        this.estimatedDuration = 0.0F;
        VAnimationLog.logDebug("SpringReverseI-Heavy", "resetPosition");
    }

    @Override
    public final float getInterpolation(float t) {
        // Sign of t as −1, 0 or 1, so any t ≤ 0 is a boundary.
        int sign = t < 0.0F ? -1 : (t == 0.0F ? 0 : 1);
        boolean isBoundary = sign <= 0 || t >= 1.0F;
        boolean sameT = Math.abs(t - this.lastT) < this.valueThreshold;
        // Within valueThreshold the previous direction is reused, so tiny jitter cannot flip it.
        boolean reverse = !isBoundary && (sameT ? this.lastReverse : t < this.lastT);
        // Only interior calls can flag a direction change.
        this.directionChanged = !isBoundary && reverse != this.lastReverse;
        VAnimationLog.logDebug("SpringReverseI-Heavy", "getInterpolation t: " + t + ", isBoundary:" + isBoundary + ", reverse:" + reverse + ", mLastReverse:" + this.lastReverse + ", mDirectionChanged:" + this.directionChanged);

        // The direction decides which end is the start; the state is placed there, the model
        // targets the other end, and lastT = t makes the first deltaTime 0.
        if (!this.initialized) {
            if (reverse) {
                this.pendingStart = this.endValue;
                this.pendingEnd = this.startValue;
            } else {
                this.pendingStart = this.startValue;
                this.pendingEnd = this.endValue;
            }

            MassState currentState = this.state;
            float start = currentState.value = this.pendingStart;
            SpringForce springModel = this.model;
            springModel.finalPosition = this.pendingEnd;
            springModel.hasFinalPosition = true;
            springModel.initialized = false;
            // Starting velocity is the model's computeVelocity result for the start position.
            currentState.velocity = (float) springModel.computeVelocity(start, 0.0F);
            this.lastT = t;
            if (this.estimatedDuration == 0.0F) {
                this.estimatedDuration = this.estimateDuration();
            }

            this.duration = this.estimatedDuration;
            VAnimationLog.logDebug(Tag, "initInterpolation, mStartValue:" + this.startValue + ", mEndValue:" + this.endValue
                    + ", mStartVelocity:0.0, mPendingStartValue:" + this.pendingStart + ", mPendingEndValue:" + this.pendingEnd
                    + ", mEstimatedDuration:" + this.estimatedDuration + ", reverse:" + reverse + ", mLastReverse:" + this.lastReverse
                    + ", mDirectionChanged:" + this.directionChanged);
            this.initialized = true;
        }

        // Computed with the reverseT in force before any update below, so on a turning call the
        // full step below still uses the previous scale.
        long deltaTime = this.getDeltaTime(t);
        // Entering an endpoint from inside the range snaps the state to the model's final
        // position.
        if (sign <= 0 && this.lastT > 0.0F) {
            VAnimationLog.logDebug("SpringReverseI-Heavy", "getInterpolation, the reverse animation reaches its end");
            this.resetPosition();
        } else if (t >= 1.0F && this.lastT < 1.0F) {
            VAnimationLog.logDebug("SpringReverseI-Heavy", "getInterpolation, the animation reaches its end");
            this.resetPosition();
        }

        if (sign > 0 && !(t >= 1.0F)) {
            // No step is taken, and neither lastT nor lastReverse is updated.
            if (sameT) {
                VAnimationLog.logDebug(Tag, "getInterpolation: " + this + ", fraction: " + t
                        + ", t == mLastT, Endpoints actual value =" + this.state.value);
                return this.state.value;
            }

            if (this.directionChanged) {
                if (reverse) {
                    // reverseT becomes the span of t left to travel: t itself when heading to 0, 1
                    // − t when heading to 1; turning at 0.6 gives 0.6 or 0.4.
                    this.reverseT = Math.abs(t - 0.0F);
                } else {
                    this.reverseT = Math.abs(1.0F - t);
                }

                float newDuration = this.reverseT * this.duration;
                // Zero only when duration is 0; the turn is then skipped, and the normal step
                // below runs toward the old target.
                if (newDuration <= 0.0F) {
                    VAnimationLog.logDebug(Tag, "new Duration is zero, skip reverse");
                } else {
                    long reverseDeltaTime = this.getDeltaTime(t);
                    // Takes a half step under the new scale toward the old target, then the turn
                    // point becomes pendingStart and the target switches to startValue (reverse)
                    // or endValue (forward).
                    MassState newState = this.state = this.model.updateValues(this.state.value, this.state.velocity, reverseDeltaTime / 2L);
                    float target;
                    if (reverse) {
                        target = this.startValue;
                    } else {
                        target = this.endValue;
                    }

                    this.pendingEnd = target;
                    this.pendingStart = newState.value;
                    SpringForce springModel = this.model;
                    springModel.finalPosition = target;
                    springModel.initialized = false;
                    StringBuilder builder = new StringBuilder("updateInterpolation: ");
                    builder.append(this.state.value).
                            append(", ").
                            append(this.state.velocity).
                            append(", origin(").
                            append(this.startValue).
                            append(", ").
                            append(this.endValue).
                            append(") , pending(").
                            append(this.pendingStart).
                            append(", ");
                    LogHelper.appendAll(builder, this.pendingEnd, "), newDuration:", newDuration, " mEstimatedDuration:");
                    VAnimationLog.logDebug(Tag, builder.append(this.estimatedDuration).append(", mReverseT:").append(this.reverseT).toString());
                    this.directionChanged = false;
                }
            }

            // Direction and lastT are recorded only on interior calls that moved.
            this.lastReverse = reverse;
            this.lastT = t;
            if (this.model.isAtEquilibrium(this.state.value, this.state.velocity)) {
                this.resetPosition();
            } else {
                float lowerBound = this.minValue;
                if (this.pendingVelocityLimit != Float.MAX_VALUE) {
                    // Integer halving, so an odd deltaTime loses one unit across the two halves.
                    long halfDeltaTime = deltaTime / 2L;
                    MassState halfState = this.model.updateValues(this.state.value, this.state.velocity, halfDeltaTime);
                    SpringForce springModel = this.model;
                    springModel.finalPosition = this.pendingVelocityLimit;
                    this.pendingVelocityLimit = Float.MAX_VALUE;
                    MassState newState = springModel.updateValues(halfState.value, halfState.velocity, halfDeltaTime);
                    this.state = newState;
                    // The min/max pair keeps the value within [minValue, MAX_VALUE].
                    newState.value = Math.min(newState.value, Float.MAX_VALUE);
                    this.state.value = Math.max(this.state.value, lowerBound);
                } else {
                    // Single full step toward the current final position, clamped the same way.
                    this.state = this.model.updateValues(this.state.value, this.state.velocity, deltaTime);
                    this.state.value = Math.min(this.state.value, Float.MAX_VALUE);
                    this.state.value = Math.max(this.state.value, lowerBound);
                }
            }

            VAnimationLog.logDebug(Tag, "getInterpolation: " + this + ", fraction: " + t + ", actual value =" + this.state.value + ", velocity: " + this.state.velocity);
            return this.state.value;
        } else {
            float endpointValue;
            // If the last interior direction was reverse, t ≥ 1 yields pendingStart and t ≤ 0
            // yields pendingEnd; otherwise t ≤ 0 yields pendingStart and t ≥ 1 yields pendingEnd.
            // An uninterrupted forward run ending at 1 therefore returns endValue.
            if (this.lastReverse ? sign > 0 : sign <= 0) {
                endpointValue = this.pendingStart;
            } else {
                endpointValue = this.pendingEnd;
            }

            VAnimationLog.logDebug(Tag, "getInterpolation: " + this + ", fraction: " + t + ", Endpoints actual value =" + endpointValue);
            // Full reset: the next interior call reinitialises with fresh pending ends, reverseT 1
            // and a new duration estimate.
            this.lastT = t;
            this.initialized = false;
            this.pendingVelocityLimit = Float.MAX_VALUE;
            this.directionChanged = false;
            this.lastReverse = false;
            this.pendingStart = this.startValue;
            this.pendingEnd = this.endValue;
            this.reverseT = 1.0F;
            this.estimatedDuration = 0.0F;
            this.duration = 0.0F;
            VAnimationLog.logDebug("SpringReverseI-Heavy", "resetState");
            return endpointValue;
        }
    }
}
