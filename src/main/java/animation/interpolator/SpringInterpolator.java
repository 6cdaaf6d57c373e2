/*
 * Turns animation progress into spring motion. configure loads tension and friction into the
 * shared SpringConfig, primes the PhysicsEstimator to run from 0 to the end value, and stores the
 * estimated duration. In mode 0, getInterpolation maps progress to a time, reads the spring
 * position, tells the listener when the spring is at rest, and returns position divided by
 * distance. In mode 1 it uses the exponential normalize curve instead, and other modes return the
 * input unchanged.
 */
package animation.interpolator;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import estimator.PhysicsEstimator;
import app.assets.LogHelper;
import spring.physics.SpringConfig;
import app.sybenix.SybeNixLog;
import text2.ConcatUtils;

public class SpringInterpolator implements Interpolator {
    /**
     * Scales normalize so that normalize(1) times this factor gives 1, up to float rounding.
     */
    public static final float inverseScale = 1.0F / normalize(1.0F);
    /**
     * Holds the rounding left over from inverseScale; mode 1 adds it to positive outputs so that
     * an input of 1 lands on 1.
     */
    public static final float offset = 1.0F - normalize(1.0F) * inverseScale;
    public float duration;
    public ScrollEndListener endScrollListener;
    public int mode;
    public final SpringConfig spring;
    public final PhysicsEstimator springState;
    public float value;

    public interface ScrollEndListener {
        void endScroll();
    }

    /**
     * Input is scaled by 8; below a scaled value of 1 the curve is scaled minus (1 - e^-scaled),
     * for example 0.1 gives 0.8 - 0.5507 = 0.2493, and above it ConcatUtils.scaleOffsetFloat
     * supplies the value.
     */
    public static float normalize(float input) {
        float scaled = input * 8.0F;
        return scaled < 1.0F ? scaled - (1.0F - (float) Math.exp(-scaled)) : ConcatUtils.scaleOffsetFloat(1.0F, (float) Math.exp(1.0F - scaled), 0.63212055F, 0.36787945F);
    }

    /**
     * spring and springState must exist before configure runs, since configure writes into both;
     * the defaults are end value 1000, velocity 0, tension 90 and friction 20.
     */
    public SpringInterpolator() {
        this.spring = new SpringConfig(90.0D, 20.0D);
        this.mode = 0;
        this.springState = new PhysicsEstimator(null);
        this.configure(1000.0F, 0, 90.0D, 20.0D, 1.0F, 10.0F);
    }

    /**
     * Mutates the SpringConfig that springState was set up with, so a later call changes the
     * spring for every following interpolation; duration is the estimate plus a margin of 20.
     */
    public void configure(float endValue, int velocity, double tension, double friction, float scale, float precision) {
        this.spring.tension = tension;
        this.spring.friction = friction;
        SybeNixLog.verbose("VPInterpolator2", "tension=" + tension + " , friction=" + friction);
        this.springState.setup(0.0F, endValue, velocity, this.spring, scale, precision);
        this.duration = this.springState.estimateDuration() + 20.0F;
    }

    @Override
    public float getInterpolation(float input) {
        switch (this.mode) {
            case 0: {
                float result = 1.0F;
                // An exact input of 1 returns 1 without asking the spring, and it always notifies
                // the listener.
                if (Float.compare(input, 1.0F) == 0) {
                    if (this.endScrollListener != null) {
                        this.endScrollListener.endScroll();
                    }
                } else {
                    // Converts progress into the spring's time: with duration 520 and input 0.5,
                    // time is 520 * 0.5 / 1000 = 0.26.
                    float time = this.duration * input / 1000.0F;
                    float position = this.springState.positionAt(time);
                    PhysicsEstimator estimator = this.springState;
                    // a negative time means "now", measured from the estimator's start time
                    float checkTime;
                    if (time < 0.0F) {
                        checkTime = SystemClock.elapsedRealtime() - estimator.startTime / 1000.0F;
                    } else {
                        checkTime = time;
                    }
                    boolean atRest = true;
                    float current = estimator.positionAt(checkTime);
                    // At rest means the position is within tolerance of target and the velocity
                    // within tolerance of zero; failing either check clears atRest.
                    if (current > estimator.target - estimator.tolerance && current < estimator.target + estimator.tolerance) {
                        if (checkTime < 0.0F) {
                            checkTime = (float) ((SystemClock.elapsedRealtime() - estimator.startTime) / 1000.0);
                        }
                        PhysicsEstimator.SpringSolution currentSolution = estimator.solution;
                        // With no solution the velocity counts as zero, so the position check
                        // alone decides.
                        float velocity = currentSolution != null ? currentSolution.velocityAt(checkTime) : 0.0F;
                        if (!(velocity > 0.0F - estimator.tolerance && velocity < estimator.tolerance + 0.0F)) {
                            atRest = false;
                        }
                    } else {
                        atRest = false;
                    }

                    // This runs on every call made while the spring is at rest, so the listener
                    // can be notified more than once.
                    if (atRest) {
                        SybeNixLog.verbose("VPInterpolator2", "equilibrium at" + time);
                        if (this.endScrollListener != null) {
                            this.endScrollListener.endScroll();
                        }
                    }

                    PhysicsEstimator.SpringSolution solution = this.springState.solution;
                    float peak = Math.abs(solution != null ? solution.maxDisplacement() : 0.0F);
                    float distance = this.springState.target - this.springState.startValue;
                    float range = peak + distance;
                    // When start and target nearly coincide, the code divides by peak plus
                    // distance instead of the near-zero distance.
                    if (Math.abs(distance) < 1.0E-5F) {
                        result = (position + range) / range;
                    } else {
                        // Caches the latest ratio: from 0 to target 1000, a position of 500 gives
                        // 0.5, and an overshoot gives values above 1.
                        this.value = position / distance;
                        LogHelper.logFloat(ConcatUtils.newBuilderWith("getInterpolation mValue="), this.value, "VPInterpolator2");
                        result = this.value;
                    }
                }
                return result;
            }
            case 1:
                if (Float.compare(input, 1.0F) == 0 && this.endScrollListener != null) {
                    this.endScrollListener.endScroll();
                }
                // Maps 1 to 1 through inverseScale and offset; an input of 0 stays 0 because
                // normalize(0) is 0.
                input = normalize(input) * inverseScale;
                if (input > 0.0F) {
                    input += offset;
                }
                break;
        }

        return input;
    }
}
