/*
 * Animates scrolling on two axes with spring physics: a fling becomes per-axis spring motion, and
 * a spring-back, relay or bounce takes over when motion starts or ends past a bound. The outer
 * class holds one AxisScroller per axis and a mode flag. It boosts repeated flings (flywheel),
 * caps the velocity, stores the display's frame period in a static field and starts both axes. A
 * caller then calls computeScrollOffset once per frame and reads each axis's currentPosition until
 * it returns false. Each AxisScroller owns a SpringSystem and picks its per-frame rule from its
 * own state value, while the SpringConfig fields and frameIntervalMs are static and shared by
 * every instance.
 */
package rebound.scroll;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

import app.assets.LogHelper;
import app.settings.scroll.CommonUtils;
import app.sybenix.SybeNixLog;
import spring.estimate.FlingEstimator;
import spring.estimate.PhysicsEstimator;
import spring.physics.NoOpSpringListener;
import spring.physics.SpringConfig;
import spring.physics.SpringListener;
import spring.physics.SpringSystem;
import text2.ConcatUtils;

/**
 * Mode 1 hands each frame to AxisScroller.update. Mode 0 moves both axes along mInterpolator by
 * elapsed time.
 */
public class ReboundOverScroller2 {
    /**
     * Shared by every instance and read by every AxisScroller.update to smooth frame deltas; fling
     * and each start*Back method overwrite it with getFrameInterval() before starting an axis.
     */
    public static int frameIntervalMs = 16;

    /**
     * The AxisScroller which is used on the x-axis.
     */
    public final AxisScroller mScrollerX;

    /**
     * The AxisScroller which is used on the y-axis.
     */
    public final AxisScroller mScrollerY;

    /**
     * The current state of this OverScroller: 0 scroll, 1 fling.
     */
    public int mState;

    /**
     * Wall-clock time of the previous fling; a new fling within 700 ms of it counts toward the
     * flywheel boost.
     */
    public long mLastFlingTime = 0;
    /**
     * Flywheel counters start at 1, grow by one per qualifying fling in applyFlywheel, and drop
     * back to 1 on a slow or reversed fling or a gap over 700 ms.
     */
    public int mFlywheelCountX = 1;
    public int mFlywheelCountY = 1;
    /**
     * The constructor sets this to true, so fling takes the flywheel path.
     */
    public final boolean mFlywheel;
    public final Object mLock = new Object();

    public Context mContext;
    /**
     * Maps elapsed/duration to progress in mode 0 of computeScrollOffset.
     */
    public Interpolator mInterpolator = new ViscousFluidInterpolator();

    /**
     * Static, so each construction overwrites these from properties and the last instance built
     * sets the value for all.
     */
    public static int thresholdFlingVelocity = 24000;
    public static int thresholdFlingVelocityFlywheel = 30000;
    /**
     * Enables the 180000 cap in clampVelocity; the constructor sets it to true.
     */
    public static boolean limitVelocity = true;

    /**
     * Prefixes the name, passes the default as text and parses the result; text that is not a
     * float makes parseFloat throw, and since AxisScroller's static initializer calls this, that
     * would fail AxisScroller class initialization.
     */
    public static float readFloatProperty(String name, float defaultvalue) {
        return Float.parseFloat(CommonUtils.getSystemProperty("persis.debug." + name, String.valueOf(defaultvalue)));
    }

    /**
     * Both axes get the same context; the two integer thresholds are parsed with Integer.valueOf,
     * which throws on non-integer property text.
     */
    public ReboundOverScroller2(Context context) {
        SybeNixLog.verbose("ReboundOverScroller", "flywheel=true");
        mFlywheel = true;
        mScrollerX = new AxisScroller(context);
        mScrollerY = new AxisScroller(context);
        mContext = context;
        thresholdFlingVelocity = Integer.valueOf(CommonUtils.getSystemProperty("persist.debug.threshold_fling_velocity", String.valueOf(24000)));
        SybeNixLog.verbose("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + thresholdFlingVelocity);
        thresholdFlingVelocityFlywheel = Integer.valueOf(CommonUtils.getSystemProperty("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000)));
        LogHelper.logIntToLog(ConcatUtils.newBuilderWith("THRESHOLD_FLING_VELOCITY_FLYWHEEL="), thresholdFlingVelocityFlywheel, "ReboundOverScroller");
        limitVelocity = true;
    }

    /**
     * Stops the animation and moves both axes to their final positions.
     */
    public void stop() {
        // finishSpring copies finalPosition into currentPosition and sets finished on each axis,
        // so isFinished becomes true and the next computeScrollOffset returns false.
        mScrollerX.finishSpring();
        mScrollerY.finishSpring();
        syncState();
    }

    public void syncState() {
        synchronized (mLock) {
        }
    }

    /**
     * Returns false only when both axes were already finished at entry; on the frame where an axis
     * ends it still returns true, so the caller reads the snapped final positions once more.
     */
    public boolean computeScrollOffset() {
        SybeNixLog.verbose("test_log >>", "computeScrollOffset");
        if (isFinished()) {
            return false;
        }
        switch (mState) {
            case 0: // scroll
                final long time = AnimationUtils.currentAnimationTimeMillis();
                // Both axes are timed by the X axis's startTime and duration.
                final long elapsedTime = time - mScrollerX.startTime;

                final int duration = mScrollerX.duration;
                // Once the time is used up, stop snaps both axes to finalPosition; a duration of 0
                // ends on the first call.
                if (elapsedTime < duration) {
                    final float q = mInterpolator.getInterpolation(elapsedTime / (float) duration);
                    if (!mScrollerX.finished) mScrollerX.interpolatePosition(q);
                    if (!mScrollerY.finished) mScrollerY.interpolatePosition(q);
                } else {
                    stop();
                }
                break;
            // An axis whose update reports no further motion is passed to finishSpring, which
            // replaces the 0 that update writes into currentPosition in states 1 and 3 with
            // finalPosition.
            case 1: // fling
                if (!mScrollerX.finished) {
                    if (!mScrollerX.update()) {
                        mScrollerX.finishSpring();
                    }
                }
                if (!mScrollerY.finished) {
                    if (!mScrollerY.update()) {
                        mScrollerY.finishSpring();
                    }
                }
                break;
        }
        return true;
    }


    /**
     * Flow: zero both velocities for a weak gesture, apply the flywheel if the last fling was
     * recent, cap the magnitude, refresh the frame period, switch to mode 1, then start both axes
     * with an overfling range of 0.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        SybeNixLog.verbose("ReboundOverScroller", "fling: Vx=" + velocityX + " , Vy=" + velocityY + " , minVel=" + 750 + " , sX=" + startX + " , sY=" + startY);

        // Only when both components are under 750 are they zeroed; a fling strong on one axis
        // keeps the small velocity of the other. startFling still runs afterwards with velocity 0.
        if (Math.abs(velocityX) < 750 && Math.abs(velocityY) < 750) {
            mScrollerX.currentPosition = mScrollerX.finalPosition = startX;
            mScrollerY.currentPosition = mScrollerY.finalPosition = startY;
            velocityX = velocityY = 0;
        }
        long currTime = System.currentTimeMillis();
        float velocityCurrX = (float) 0;
        float velocityCurrY = (float) 0;
        SybeNixLog.verbose("ReboundOverScroller", "mFlywheel=" + mFlywheel);
        if (mFlywheel) {
            // An axis's velocity field is refreshed from its spring on every update, so this is
            // the speed of the fling still in motion, or the last value reached by the previous
            // one.
            velocityCurrX = mScrollerX.velocity;
            velocityCurrY = mScrollerY.velocity;
            // Math.abs keeps a wall clock that stepped back from counting as a recent fling only
            // if the step is under 700 ms; past the gap the counters reset and the new velocity is
            // used unboosted.
            if (Math.abs(currTime - mLastFlingTime) > 700) {
                mFlywheelCountX = 1;
                mFlywheelCountY = 1;
                SybeNixLog.verbose("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
            } else {
                velocityX = applyFlywheel(mFlywheelCountX, (float) velocityCurrX, velocityX, "X");
                velocityY = applyFlywheel(mFlywheelCountY, (float) velocityCurrY, velocityY, "Y");
            }
        }
        // Stored after the gap test so the next fling measures its gap from this one.
        mLastFlingTime = currTime;
        velocityX = clampVelocity(velocityX);
        velocityY = clampVelocity(velocityY);

        SybeNixLog.verbose("ReboundOverScroller", "mFlywheelCountX=" + mFlywheelCountX + " ,velocityX=" + velocityX);
        SybeNixLog.verbose("ReboundOverScroller", "mFlywheelCountY=" + mFlywheelCountY + " ,velocityY=" + velocityY);
        frameIntervalMs = getFrameInterval();
        mState = 1;
        mScrollerX.startFling(startX, velocityX, minX, maxX, 0);
        mScrollerY.startFling(startY, velocityY, minY, maxY, 0);
    }

    /**
     * The count parameter shadows the field, so the updated count is written back by the direction
     * string; a string other than "X" or "Y" stores nothing. Example: count 1, current 5000, new
     * 13000 gives count 2 and 18000; at count 7 with 3000 and 15000 the result is count 8 and
     * 18000 times 1.5 = 27000.
     */
    public final int applyFlywheel(int mFlywheelCount, float velocityCurr, int velocity, String layoutDirection) {
        SybeNixLog.verbose("ReboundOverScroller", layoutDirection + "-> " + Math.abs((float) velocityCurr) + " >" + 2300 + ":" + (Math.abs((float) velocityCurr) > 2300) + "-> " + Math.abs(velocity) + " >" + 12000 + ":" + (Math.abs(velocity) > 12000));
        // Math.signum of 0 is 0, so a stopped axis matches only a zero new velocity, which then
        // fails the 12000 test and resets the count.
        if (Math.signum((float) velocity) == Math.signum((float) velocityCurr)) {
            if (Math.abs((float) velocityCurr) > 2300 && Math.abs(velocity) > 12000) {
                mFlywheelCount++;
                // The compound assignment casts the float sum back to int, dropping any fraction;
                // the multiplications below truncate the same way.
                velocity += (float) velocityCurr;
                // Counts 2 to 7 and above 13 only add the current velocity; 8 adds a 1.5x factor
                // and 9 to 13 double.
                switch (mFlywheelCount) {
                    case 8:
                        velocity *= 1.5f;
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        velocity *= 2f;
                        break;
                }
                SybeNixLog.verbose("ReboundOverScroller", "Satisfied mFlywheelCount" + layoutDirection + " = " + mFlywheelCount + "!");
            } else {
                mFlywheelCount = 1;
                SybeNixLog.verbose("ReboundOverScroller", "Unsatisfied mFlywheelCount" + layoutDirection + " = " + mFlywheelCount + "!");
            }
        } else {
            mFlywheelCount = 1;
            SybeNixLog.verbose("ReboundOverScroller", "Signum mFlywheelCount" + layoutDirection + " = " + mFlywheelCount + "!");
        }
        if (layoutDirection.equals("X")) {
            mFlywheelCountX = mFlywheelCount;
        } else if (layoutDirection.equals("Y")) {
            mFlywheelCountY = mFlywheelCount;
        }
        return velocity;
    }

    /**
     * Unlike stop, this changes only the flags, leaving positions and springs untouched.
     */
    public final void setFinished(boolean isFinished) {
        mScrollerX.finished = mScrollerY.finished = isFinished;
        syncState();
    }

    /**
     * Converts the display refresh rate to a whole frame period in ms, e.g. 120 Hz gives 8 and 72
     * Hz gives 14; any rate not listed, and a null context, give 16.
     */
    public final int getFrameInterval() {
        if (mContext == null) return 16;
        int rate = CommonUtils.getRefreshRateHz(mContext);
        androidx.recyclerview.widget.a_2.p("getDeltaCurrTime rate = ", rate, "ReboundOverScroller");
        int delta;
        switch (rate) {
            case 120:
                delta = 8;
                break;
            case 90:
                delta = 11;
                break;
            case 72:
                delta = 14;
                break;
            case 144:
                delta = 7;
                break;
            case 30:
                delta = 33;
                break;
            case 60:
            default:
                delta = 16;
                break;
        }
        return delta;
    }

    /**
     * Replaces the static config shared by every AxisScroller, so spring-backs started afterwards
     * on any instance use it; startRelaySpringBack also passes it to its duration estimate.
     */
    public void setCubicConfig(double tension, double friction) {
        AxisScroller.cubicConfig = new SpringConfig(tension, friction);
    }

    /**
     * Report whether the current animation has finished.
     *
     * @return true if the animation has finished.
     */
    public final boolean isFinished() {
        return mScrollerX.finished && mScrollerY.finished;
    }

    /**
     * Whether to adjust the spline friction at low velocity.
     *
     * @param adjust
     */
    public void setAdjustFriction(boolean adjust) {
        // Read by update in state 0, where it raises friction once speed falls to
        // velocityThreshold.
        mScrollerX.adjustFriction = adjust;
        mScrollerY.adjustFriction = adjust;
    }

    /**
     * Starts a bounce back on the x-axis from startX to endX.
     */
    public boolean startBounceBackX(int startX, int endX, int velocityX) {
        // Sets mode 1 so computeScrollOffset drives update; only the X axis is started, and Y
        // keeps its own finished flag. Mode 2 always clears finished, so this returns true.
        mState = 1;
        frameIntervalMs = getFrameInterval();
        return mScrollerX.startSpringBack(startX, endX, velocityX, 2);
    }

    /**
     * Y-axis counterpart of startBounceBackX, using the bounce spring with its reversal listener.
     */
    public boolean startBounceBackY(int startY, int endY, int velocityY) {
        mState = 1;
        frameIntervalMs = getFrameInterval();
        return mScrollerY.startSpringBack(startY, endY, velocityY, 2);
    }


    /**
     * Mode 1 runs startRelaySpringBack, which clears finished, so this returns true.
     */
    public boolean startSpringBackX(int startX, int endX, int velocityX) {
        mState = 1;
        frameIntervalMs = getFrameInterval();
        return mScrollerX.startSpringBack(startX, endX, velocityX, 1);
    }

    /**
     * Y-axis counterpart of startSpringBackX.
     */
    public boolean startSpringBackY(int startY, int endY, int velocityY) {
        mState = 1;
        frameIntervalMs = getFrameInterval();
        return mScrollerY.startSpringBack(startY, endY, velocityY, 1);
    }

    /**
     * Keeps the sign and caps the magnitude: -200000 becomes (int) -1.0f * 180000 = -180000, while
     * 150000 passes unchanged.
     */
    public final int clampVelocity(int velocity) {
        if (limitVelocity && Math.abs(velocity) > 180000) {
            velocity = (int) Math.signum(velocity) * 180000;
        }
        return velocity;
    }

    /*------------------------------ 中间类 --------------------------------*/
    public static class ViscousFluidInterpolator implements Interpolator {
        /**
         * Controls the viscous fluid effect (how much of it).
         */
        private static final float VISCOUS_FLUID_SCALE = 8.0f;

        // must be set to 1.0 (used in viscousFluid())
        public static final float normalizeScale;
        // account for very small floating-point error
        public static final float normalizeOffset;

        /**
         * Scales input by 8; below scaled 1 it returns x - 1 + e^-x, above it rises toward 1 from
         * 1/e. At t = 1 the scaled value is 8, giving about 0.99942.
         */
        public static float viscousFluid(float x) {
            x *= VISCOUS_FLUID_SCALE;
            if (x < 1.0f) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                // continuity at x == 1.0f, f(x) = start + (1 - e ^ (1 - x)) * (1 - start)
                final float start = 0.36787944117f;   // 1/e == exp(-1)
                // 0.63212055 is 1 - 1/e, so at x = 1 this branch gives exactly 1/e, matching the
                // first branch's 1 - 1 + e^-1.
                x = (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f + start;
            }
            return x;
        }

        static {
            // Since viscousFluid(1) is about 0.99942, the scale is about 1.00058, which lifts t =
            // 1 to 1; the offset absorbs what float rounding leaves.
            normalizeScale = 1.0f / viscousFluid(1.0f);
            normalizeOffset = 1.0f - normalizeScale * viscousFluid(1.0f);
        }

        @Override
        public float getInterpolation(float t) {
            // The offset is added only above 0, so t = 0 still maps to exactly 0.
            float interpolated = normalizeScale * viscousFluid(t);
            if (interpolated > 0) {
                interpolated += normalizeOffset;
            }
            return interpolated;
        }
    }

    /**
     * States: 0 spline, 1 cubic / spring back, 3 bounce, 4 interpolated scroll.
     */
    public static class AxisScroller {
        /**
         * With tension 0 this becomes the friction of splineConfig, and the same friction is
         * handed to FlingEstimator, so estimate and spring use one value.
         */
        static final float DEFAULT_FLING_FRICTION = 2;
        /**
         * Static configs shared by every axis, built once at class initialization; property
         * values, when present, replace the defaults given below.
         */
        public static SpringConfig bounceConfig;
        public static SpringConfig bounceEndConfig;
        public static SpringConfig cubicConfig;
        public static SpringConfig splineConfig;
        public static float relayRatio1;
        public static float relayRatio2;
        public static SpringConfig cubicRelayConfig1;
        public static SpringConfig cubicRelayConfig2;
        public static float defaultRestDisplacement;
        public static float defaultRestVelocity;
        public static double flingVelocityScale;

        static {
            final float bounce_tension = ReboundOverScroller2.readFloatProperty("test_bounceconfig_tension", 120.0f);
            final float bounce_friction = ReboundOverScroller2.readFloatProperty("test_bounceconfig_friction", 26.0f);
            final float bounce_end_tension = ReboundOverScroller2.readFloatProperty("test_bounceendconfig_tension", 260.f);
            final float bounce_end_friction = ReboundOverScroller2.readFloatProperty("test_bounceendconfig_friction", 45.f);
            bounceConfig = new SpringConfig(bounce_tension, bounce_friction);
            bounceEndConfig = new SpringConfig(bounce_end_tension, bounce_end_friction);

            final float test_cubic_tension = ReboundOverScroller2.readFloatProperty("test_cubicconfig_tension", 176);
            final float test_cubic_friction = ReboundOverScroller2.readFloatProperty("test_cubicconfig_friction", 26);
            cubicConfig = new SpringConfig(test_cubic_tension, test_cubic_friction);
            final float test_scroll_tension = ReboundOverScroller2.readFloatProperty("test_scroll_config_tension", 15.5f);
            final float test_scroll_friction = ReboundOverScroller2.readFloatProperty("test_scroll_config_friction", 8f);
            // Tension 0 and friction 2; the two scroll values read just above do not feed it.
            splineConfig = new SpringConfig(0, DEFAULT_FLING_FRICTION);

            // test for relay spring back
            relayRatio1 = 0.9f;
            // Relay targets are fractions of start-to-end distance: first aim 90% of the way,
            // switch to the second config once past 70%. From 1200 to 1000 that is a mid target of
            // 1020 and a switch point of 1060.
            relayRatio2 = 0.7f;
            final float test_cubic_relay1_tension = ReboundOverScroller2.readFloatProperty("test_cubic_relay_config1_tension", 600);
            final float test_cubic_relay1_friction = ReboundOverScroller2.readFloatProperty("test_cubic_relay_config1_friction", 56);
            final float test_cubic_relay2_tension = ReboundOverScroller2.readFloatProperty("test_cubic_relay_config2_tension", 196);
            final float test_cubic_relay2_friction = ReboundOverScroller2.readFloatProperty("test_cubic_relay_config2_friction", 28);
            cubicRelayConfig1 = new SpringConfig(test_cubic_relay1_tension, test_cubic_relay1_friction);
            cubicRelayConfig2 = new SpringConfig(test_cubic_relay2_tension, test_cubic_relay2_friction);

            // Rest thresholds used by bounce and relay springs when the instance thresholds are
            // not positive.
            defaultRestDisplacement = 0.5f;
            defaultRestVelocity = 10.f;
            flingVelocityScale = 1.0;

            Math.log(0.78);
            Math.log(0.9);
        }

        /**
         * The variable velocity
         */
        public float velocity;

        /**
         * The final position
         */
        public int finalPosition;

        /**
         * The current position
         */
        public int currentPosition;

        /**
         * The start position
         */
        public int startPosition;

        /**
         * The start time of the animation
         */
        public long startTime;

        /**
         * The action duration
         */
        public int duration;

        /**
         * The overscroll range if we get beyond the bounds
         */
        public int overRange = 1000;

        /**
         * True if the animation was finished(or never started)
         */
        public boolean finished;

        /**
         * Current state of the animation.
         */
        public int state = 0;

        /**
         * Maximum range to overfling/spring back to
         */
        public int maxPosition = 0x7fffffff;

        /**
         * The minimum position to reach
         */
        public int minPosition = 0;

        /**
         * Progress curve for state 4 in update.
         */
        public Interpolator splineInterpolator = new DecelerateInterpolator();

        /**
         * -1 means "use the defaults": 25 speed and 5 displacement for fling and cubic
         * spring-back, defaultRestVelocity and defaultRestDisplacement for bounce and relay.
         */
        public int restDisplacementThreshold = -1;
        public int restVelocityThreshold = -1;
        /**
         * Below 2000 px/s friction grows linearly as speed drops: friction = 2 + (|v| - 2000) *
         * -0.0006, so 1000 px/s gives 2.6 and 0 gives 3.2.
         */
        public double velocityThreshold = 2000;
        public double frictionSlope = -0.0006;

        /**
         * Separate config whose friction update overwrites each frame, leaving the shared
         * splineConfig unchanged.
         */
        public SpringConfig frictionConfig = new SpringConfig(0, 2);
        public boolean adjustFriction = true;


        /**
         * lastUpdateTime holds the time since startTime at the previous update and is not reset
         * when a new animation starts, so the first delta after a restart is negative and falls
         * back to the stored deltaTime.
         */
        public long deltaTime = 0;
        public long lastUpdateTime = 0;
        public boolean smoothDeltaTime = true;

        /*
         * Velocity of the running animation and the velocity a bounce started with.
         */
        public float currentVelocity;
        /**
         * Sign reference for listener: the bounce switches config when the spring's velocity sign
         * first differs from it.
         */
        public float startVelocity;

        /*
         * The spring which performs the math controlling the scroll.
         */
        public SpringSystem mSpringSystem = new SpringSystem();
        /**
         * Estimates the duration of a spring driven spring back.
         */
        public PhysicsEstimator physicsEstimator;

        public FlingEstimator flingEstimator;
        public long relayStartTime = 0;
        public int relayMidPosition;
        public int relayEndPosition;
        public int edgeTarget;

        /**
         * Registered by notifyEdgeReached and by startSpringBack mode 2. When onRest sees the
         * spring's velocity sign has flipped, it moves to bounceEndConfig and clears all
         * listeners, so the switch happens once per bounce.
         */
        public SpringListener listener = new NoOpSpringListener() {
            @Override
            public void onRest(SpringSystem spring) {
                velocity = (float) spring.currentState.velocity;
                if (Math.signum(velocity) != Math.signum(startVelocity)) {
                    mSpringSystem.setSpringConfig(bounceEndConfig);
                    SybeNixLog.verbose("ReboundOverScroller", "When velocity begin reverse.");
                    startVelocity = velocity;
                    mSpringSystem.listeners.clear();
                }
            }
        };

        /**
         * The spring system keeps only a weak reference to the context; finished starts true, so a
         * new axis counts as done until a start method runs.
         */
        public AxisScroller(Context context) {
            ViewConfiguration.getScrollFriction();
            SybeNixLog.verbose("ReboundSpring", "setContext");
            mSpringSystem.contextRef = new WeakReference<>(context);
            physicsEstimator = new PhysicsEstimator(context);
            flingEstimator = new FlingEstimator();
            finished = true;
            final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        }

        /**
         * Snaps to the target and stops the spring; computeScrollOffset relies on this to replace
         * the 0 that update leaves in currentPosition.
         */
        public void finishSpring() {
            currentPosition = finalPosition;
            finished = true;
            mSpringSystem.setAtRest();
        }

        /**
         * Start scrolling based on a fling gesture. The distance travelled will
         * depend on the initial velocity of the fling.
         *
         * @param startPosition Starting point of the scroll
         * @param velocity      Initial velocity of the fling measured in pixels per second.
         * @param minPosition   Minimum value. Starting below it springs back to it.
         * @param maxPosition   Maximum value. Starting above it springs back to it.
         * @param over          Overfling range.
         */
        public void startFling(int startPosition, int velocity, int minPosition, int maxPosition, int over) {
            SybeNixLog.info("ReboundOverScroller", "start fling");
            // With the default scale of 1.0 the value is unchanged; other scales truncate toward
            // zero.
            velocity = (int) (velocity * flingVelocityScale);
            overRange = over;
            finished = false;

            /* set current velocity    */
            currentVelocity = velocity;
            this.velocity = velocity;
            duration = 0;
            this.startPosition = startPosition;
            currentPosition = startPosition;
            // 先利用FlingEstimator估算出scroller最终位置
            final FlingEstimator estimator = flingEstimator;
            // A start outside the range skips estimation and the stored bounds: it relays back to
            // the nearer bound with the fling velocity, e.g. start 1100 with max 1000 springs back
            // toward 1000.
            if (startPosition > maxPosition || startPosition < minPosition) {
                // 起点在范围外时直接回弹到最近的边界
                startRelaySpringBack(startPosition, startPosition > maxPosition ? maxPosition : minPosition, velocity);
                return;
            }
            this.maxPosition = maxPosition;
            this.minPosition = minPosition;
            state = 0;
            // Rest speed 25 unless the instance threshold is positive; the formulas below read the
            // estimator's fields after this call.
            estimator.configure(startPosition, velocity, restVelocityThreshold > 0 ? (float) restVelocityThreshold : 25, (float) splineConfig.friction);
            SybeNixLog.verbose("ReboundOverScroller", "fling mFlingConfig==================");
            double estimatedDistance = 0.0;
            if (velocity != 0) {
                float estimatedDuration = 0.0f;
                if (estimator.startVelocity == 0.0f) {
                    SybeNixLog.error("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                } else if (estimator.friction == 0.0f) {
                    SybeNixLog.error("FlingEstimateUtils", "Friction shouldn't be 0");
                } else {
                    // 计算出需要花费的时间
                    if (estimator.startVelocity < 2000.0 && 3.2f > estimator.friction) {
                        estimator.flingTime = (float) (Math.log(estimator.endVelocity / estimator.startVelocity) / 3.2f);
                        estimator.flingTime = Math.abs(estimator.flingTime);
                    } else {
                        estimator.flingTime = (float) (Math.log(estimator.endVelocity / estimator.startVelocity) / estimator.friction);
                        estimator.flingTime = Math.abs(estimator.flingTime);
                        // Faster flings get the time to slow from startVelocity to 2000 plus a
                        // fixed 1.157 s; with 8000 and friction 2 that is ln(4)/2 = 0.69 plus
                        // 1.157, about 1.85 s.
                        estimator.flingTime = estimator.flingTime - Math.abs((float) (Math.log(estimator.endVelocity / 2000.0) / estimator.friction)) + 1.157f;
                    }
                    estimatedDuration = estimator.flingTime * 1000.0f;
                }
                // Stays 0 when velocity is 0 or an estimator field is 0.
                duration = (int) estimatedDuration;
                float distance = 0.0f;
                if (estimator.startVelocity == 0.0f) {
                    SybeNixLog.error("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                } else if (estimator.friction == 0.0f) {
                    SybeNixLog.error("FlingEstimateUtils", "Friction shouldn't be 0");
                } else {
                    float negativeFriction = -estimator.friction;
                    // This equals distanceScale * v0 * (1 - e^(-f*t)) / f; for 8000, friction 2
                    // and 1.85 s, e^-3.7 is about 0.025, giving about 3900 times distanceScale.
                    distance = estimator.distanceScale * (float) ((Math.exp(negativeFriction * estimator.flingTime) - 1.0) * (estimator.startVelocity / negativeFriction));
                }
                estimatedDistance = Math.abs(distance);
                SybeNixLog.verbose("ReboundOverScroller", "EstimatedDuration=" + duration + " , EstimatedDistance=" + estimatedDistance);
            }
            // The magnitude takes the fling's sign and is clamped to the range: start 500,
            // distance 3900 and max 2000 give 2000. update replaces this estimate with the real
            // position once the spring rests in range.
            finalPosition = startPosition + (int) (estimatedDistance * Math.signum(velocity));
            if (finalPosition < minPosition) {
                finalPosition = minPosition;
            }
            if (finalPosition > maxPosition) {
                finalPosition = maxPosition;
            }
            startTime = SystemClock.uptimeMillis();

            // 用spline摩擦配置的Spring驱动fling
            mSpringSystem.setCurrentValue(startPosition);
            mSpringSystem.setVelocity(velocity);
            mSpringSystem.setSpringConfig(splineConfig);
            // Clearing drops any bounce or relay listener left from an earlier animation on this
            // axis.
            mSpringSystem.listeners.clear();

            mSpringSystem.customRestThresholds = true;
            mSpringSystem.restSpeedThreshold = restVelocityThreshold > 0 ? restVelocityThreshold : 25;
            mSpringSystem.restDisplacementThreshold = restDisplacementThreshold > 0 ? restDisplacementThreshold : 5;
            LogHelper.logIntToLog(ConcatUtils.newBuilderWithInt("sRestThresholdVelocity=", 25, " , mRestDisplacementThreshold="), restDisplacementThreshold, "ReboundOverScroller");
            // Start values above maxPosition returned earlier, so the minimum is chosen only when
            // start equals maxPosition.
            mSpringSystem.setEndValue(startPosition >= maxPosition ? (double) minPosition : maxPosition);
        }

        /**
         * Acts only in state 0 or 4; in any other state the call does nothing.
         */
        public void notifyEdgeReached(int startPosition, int endPosition, int over) {
            LogHelper.logIntToLog(ConcatUtils.newBuilderWith("start notify edge reached. mState="), state, "ReboundOverScroller");
            // a spline fling turns into a bounce at the edge
            if (state == 0) {
                overRange = over;
                // The bounce continues with the speed the fling had at the edge.
                float edgeVelocity = (float) mSpringSystem.currentState.velocity;

                SybeNixLog.info("ReboundOverScroller", "notifyEdgeReached, start bounce, tension = " + bounceConfig.tension + ", friction = " + bounceConfig.friction);

                startVelocity = edgeVelocity;
                mSpringSystem.setSpringConfig(bounceConfig);

                // State 3 sends later updates to the bounce branch, so a second edge hit does not
                // restart the bounce.
                state = 3;
                this.startPosition = startPosition;
                startTime = SystemClock.uptimeMillis();

                mSpringSystem.setCurrentValue(startPosition);
                mSpringSystem.setVelocity(edgeVelocity);
                mSpringSystem.customRestThresholds = true;
                mSpringSystem.listeners.clear();


                mSpringSystem.addListener(listener);
                // The bounce uses the default rest thresholds regardless of the instance
                // thresholds.
                mSpringSystem.restDisplacementThreshold = defaultRestDisplacement;
                mSpringSystem.restSpeedThreshold = defaultRestVelocity;
                mSpringSystem.setEndValue(endPosition);

                finalPosition = endPosition;
            } else if (state == 4) {
                // An interpolated scroll reaching the edge ends at once at position 0.
                currentPosition = 0;
                finished = true;
                finalPosition = 0;
            }
        }

        /**
         * Marks the axis finished first; only a start outside the range runs a zero-velocity
         * relay, which clears finished, so the result tells whether motion began. From -50 toward
         * 0 the relay aims at -5 and switches at -15.
         */
        public boolean startOverScrollBack(int startPosition, int minPosition, int maxPosition) {
            finished = true;

            finalPosition = startPosition;
            this.startPosition = startPosition;
            currentVelocity = 0;
            duration = 0;
            if (startPosition < minPosition) {
                startRelaySpringBack(startPosition, minPosition, 0);
            } else if (startPosition > maxPosition) {
                startRelaySpringBack(startPosition, maxPosition, 0);
            }
            return !finished;
        }

        /**
         * Start scrolling to bounds overflow , it happens after flinging
         * 开始于springBack过程
         *
         * @param startPosition  Starting point of the scroll
         * @param endPosition  Ending point of the scroll
         * @param velocity the velocity when spring back begin
         * @param state 0 cubic spring back, 1 relay spring back, 2 bounce back
         * @return true if spring back started
         */
        public boolean startSpringBack(int startPosition, int endPosition, int velocity, int state) {
            // Preset so an unknown mode leaves finalPosition at the start; modes 0 and 2 set it to
            // endPosition here and mode 1 in startRelaySpringBack. An unknown mode also leaves
            // finished as it was.
            finalPosition = startPosition;
            this.startPosition = startPosition;
            currentVelocity = velocity;
            duration = 0;
            switch (state) {
                case 0:
                    SybeNixLog.verbose("ReboundOverScroller", "start water back");
                    finished = false;
                    currentVelocity = velocity;
                    this.velocity = velocity;
                    this.state = 1;
                    this.startPosition = startPosition;
                    currentPosition = startPosition;
                    finalPosition = endPosition;
                    startTime = SystemClock.uptimeMillis();

                    mSpringSystem.setSpringConfig(cubicConfig);
                    SybeNixLog.verbose("ReboundOverScroller", "mCubicConfig:" + cubicConfig.tension + " / " + cubicConfig.friction);
                    mSpringSystem.setCurrentValue(startPosition);
                    // The fields above keep the unscaled velocity; only the spring and the
                    // estimator get the scaled one.
                    velocity = (int) (velocity * flingVelocityScale);
                    mSpringSystem.setVelocity(velocity);
                    mSpringSystem.customRestThresholds = true;
                    mSpringSystem.restDisplacementThreshold = restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : 5;
                    mSpringSystem.restSpeedThreshold = restVelocityThreshold > 0 ? (double) restVelocityThreshold : 25;
                    mSpringSystem.setEndValue(endPosition);

                    // The estimate uses the same config and rest thresholds as the spring, so
                    // duration matches this motion.
                    physicsEstimator.estimate(startPosition, endPosition, velocity, cubicConfig, restDisplacementThreshold > 0 ? (float) restDisplacementThreshold : 5, restVelocityThreshold > 0 ? (float) restVelocityThreshold : 25);
                    duration = (int) physicsEstimator.getEstimatedDuration();
                    break;
                case 1:
                    startRelaySpringBack(startPosition, endPosition, velocity);
                    break;
                case 2:
                    SybeNixLog.info("ReboundOverScroller", "start bound back , tension=" + bounceConfig.tension + " , friction=" + bounceConfig.friction + " , endtension=" + bounceEndConfig.tension + " , endfriction=" + bounceEndConfig.friction);
                    finished = false;
                    currentVelocity = velocity;
                    this.velocity = velocity;
                    this.state = 1;
                    this.startPosition = startPosition;
                    currentPosition = startPosition;
                    finalPosition = endPosition;
                    startTime = SystemClock.uptimeMillis();

                    mSpringSystem.setSpringConfig(bounceConfig);
                    mSpringSystem.setCurrentValue(startPosition);
                    velocity = (int) (velocity * flingVelocityScale);
                    mSpringSystem.setVelocity(velocity);
                    mSpringSystem.customRestThresholds = true;
                    mSpringSystem.restDisplacementThreshold = restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : defaultRestDisplacement;
                    mSpringSystem.restSpeedThreshold = restVelocityThreshold > 0 ? (double) restVelocityThreshold : defaultRestVelocity;
                    mSpringSystem.setEndValue(endPosition);
                    mSpringSystem.listeners.clear();
                    // Added after clearing, so the reversal listener is the only one and can
                    // switch to bounceEndConfig.
                    mSpringSystem.addListener(listener);

                    physicsEstimator.estimate(startPosition, endPosition, velocity, bounceConfig, restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement, restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
                    duration = (int) physicsEstimator.getEstimatedDuration();
                    break;
            }
            return !finished;
        }

        /**
         * Two-stage spring: config1 aims at relayMidPosition, and once a rest callback finds the
         * position past relayEndPosition, config2 retargets edgeTarget. The duration estimate uses
         * cubicConfig over the full distance, not the relay configs.
         */
        public final void startRelaySpringBack(int startPosition, int endPosition, int velocity) {
            SybeNixLog.info("ReboundOverScroller", "startSpringback Cubic back");
            relayMidPosition = (int) (relayRatio1 * (endPosition - startPosition)) + startPosition;
            relayEndPosition = (int) (relayRatio2 * (endPosition - startPosition)) + startPosition;
            edgeTarget = endPosition;
            finished = false;
            this.velocity = velocity;
            currentVelocity = velocity;
            state = 1;
            this.startPosition = startPosition;
            currentPosition = startPosition;
            finalPosition = endPosition;
            startTime = SystemClock.uptimeMillis();

            mSpringSystem.setSpringConfig(cubicRelayConfig1);
            SybeNixLog.info("ReboundOverScroller", "startSpringback startRelay1, friction = " + cubicRelayConfig1.friction + ", tension = " + cubicRelayConfig1.tension);
            mSpringSystem.setCurrentValue(startPosition);
            velocity = (int) (velocity * flingVelocityScale);
            mSpringSystem.setVelocity(velocity);
            mSpringSystem.customRestThresholds = true;
            mSpringSystem.restDisplacementThreshold = restDisplacementThreshold > 0 ? (double) restDisplacementThreshold : defaultRestDisplacement;
            mSpringSystem.restSpeedThreshold = restVelocityThreshold > 0 ? (double) restVelocityThreshold : defaultRestVelocity;
            mSpringSystem.setEndValue(relayMidPosition);
            mSpringSystem.listeners.clear();
            mSpringSystem.addListener(new NoOpSpringListener() {
                @Override
                public void onRest(SpringSystem spring) {
                    int currentPos = (int) Math.round(spring.currentState.position);
                    // The switch point lies between start and mid target, so either direction
                    // triggers it; with start equal to end neither test holds and the second stage
                    // never starts.
                    if ((startPosition > endPosition && currentPos < relayEndPosition) ||
                            (startPosition < endPosition && currentPos > relayEndPosition)) {
                        mSpringSystem.setSpringConfig(cubicRelayConfig2);
                        mSpringSystem.setEndValue(edgeTarget);
                        mSpringSystem.listeners.clear();
                        SybeNixLog.info("ReboundOverScroller", "startSpringback startRelay2, friction = "
                                + cubicRelayConfig2.friction + ", tension = " + cubicRelayConfig2.tension);
                        // Read only by the log line in update's state 1 branch.
                        relayStartTime = SystemClock.elapsedRealtime();
                    }
                }
            });

            physicsEstimator.estimate(startPosition, endPosition, velocity, cubicConfig, restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement, restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            duration = (int) physicsEstimator.getEstimatedDuration();
        }

        /**
         * Call this when you want to know the new location.  If it returns true,
         * the animation is not yet finished.
         */
        public boolean update() {
            // All branches measure time from startTime on the uptime clock the start methods use.
            final long time = SystemClock.uptimeMillis();
            final long currentTime = time - startTime;

            // State 4 follows the DecelerateInterpolator over duration; a duration of 0 ends on
            // the first call.
            if (state == 4) {
                final int duration = this.duration;
                if (currentTime < duration) {
                    final float q = splineInterpolator.getInterpolation(currentTime / (float) duration);
                    if (!finished) {
                        interpolatePosition(q);
                    }
                } else {
                    finishSpring();
                    return false;
                }
                return true;
            }
            long now = currentTime;
            long deltaTime = now - lastUpdateTime;
            // A negative delta would move the spring backward in time.
            if (deltaTime < 0) {
                // time went backwards, reuse the previous delta
                deltaTime = this.deltaTime;
            }
            this.deltaTime = deltaTime;
            lastUpdateTime = now;
            if (smoothDeltaTime) {
                int fi = frameIntervalMs;
                // a delta close to the frame interval is snapped to it,
                // 60 hz = ~16ms, 90hz = ~11ms, 120hz = ~8ms
                if (deltaTime > 0 && fi > 0) {
                    // With fi 8 (120 Hz) deltas in (4, 12] become 8 while 16 stays 16; with fi 16,
                    // deltas in (8, 24] become 16. A delta of 0 stays 0.
                    if (deltaTime <= 1.5 * fi && deltaTime > fi * 0.5) {
                        this.deltaTime = fi;
                    } else {
                        SybeNixLog.info("ReboundOverScroller", "update, disable smooth deltatime = " + this.deltaTime + " mState = "
                                + state);
                    }
                } else {
                    SybeNixLog.info("ReboundOverScroller", "update, disable smooth deltatime = " + this.deltaTime + " mState = "
                            + state);
                }
            }
            // Advance the spring time by the delta.
            mSpringSystem.advance(this.deltaTime / 1000.0);
            velocity = (float) mSpringSystem.currentState.velocity;
            currentVelocity = velocity;
            LogHelper.logFloat(ConcatUtils.newBuilderWith("UPDATE : mVelocity="), velocity, "test_log >>");
            switch (state) {
                // Bounce: a position more than overRange past a bound stops the spring, sets the
                // position to that limit and calls startOverScrollBack. With overRange 0 the limit
                // is the bound itself, so no relay starts and finalPosition becomes the bound.
                case 3:
                    currentPosition = (int) Math.round(mSpringSystem.currentState.position);
                    SybeNixLog.verbose("test_log >>", "BOUNCE : mCurrentPosition=" + currentPosition);
                    LogHelper.logIntToLog(new StringBuilder().append("overScrollBy, mCurrentPosition = ").append(currentPosition)
                            .append(", mOver = ").append(overRange).append(", mFlingMaxRange = "), maxPosition, "ReboundOverScroller");
                    if (currentPosition > maxPosition + overRange || currentPosition < minPosition - overRange) {
                        SybeNixLog.error("ReboundOverScroller", "case BOUNCE : current position is too over, rest current spring");
                        if (!mSpringSystem.isAtRest()) {
                            mSpringSystem.setAtRest();
                        }
                        if (currentPosition < minPosition) {
                            currentPosition = minPosition - overRange;
                            startOverScrollBack(currentPosition, minPosition, maxPosition);
                        } else if (currentPosition > maxPosition) {
                            currentPosition = maxPosition + overRange;
                            startOverScrollBack(currentPosition, minPosition, maxPosition);
                        }
                    }
                    // Returning false makes computeScrollOffset call finishSpring, which replaces
                    // this 0 with finalPosition.
                    if (mSpringSystem.isAtRest()) {
                        SybeNixLog.verbose("ReboundOverScroller", "case BOUNCE : spring is reset");
                        currentPosition = 0;
                        if (!mSpringSystem.isAtRest()) {
                            mSpringSystem.setAtRest();
                        }
                        return false;
                    }
                    return true;
                // Cubic, relay and bounce-back springs all use state 1 and end when the spring
                // rests.
                case 1:
                    currentPosition = (int) Math.round(mSpringSystem.currentState.position);
                    LogHelper.logIntToLog(ConcatUtils.newBuilderWith("CUBIC : mCurrentPosition="), currentPosition, "test_log >>");
                    if (mSpringSystem.isAtRest()) {
                        SybeNixLog.verbose("ReboundOverScroller", "case CUBIC : spring is reset. deltaTime:" + (SystemClock.elapsedRealtime() - relayStartTime));
                        currentPosition = 0;
                        if (!mSpringSystem.isAtRest()) {
                            mSpringSystem.setAtRest();
                        }
                        return false;
                    }
                    return true;
                case 0:
                    // Friction ramps per frame below velocityThreshold, ending a slow fling sooner
                    // than plain spline friction would.
                    if (adjustFriction) {
                        double currentVelocity = mSpringSystem.currentState.velocity;
                        if (Math.abs(currentVelocity) <= velocityThreshold) {
                            double f = splineConfig.friction + (Math.abs(currentVelocity) - velocityThreshold) * frictionSlope;
                            frictionConfig.friction = (float) f;
                            mSpringSystem.setSpringConfig(frictionConfig);
                        }
                    }
                    currentPosition = (int) Math.round(mSpringSystem.currentState.position);

                    boolean needSpringBack = false;
                    // This currentVelocity is the field set from the spring above, not the local
                    // inside the friction block; past the maximum a spring that already has
                    // velocity 0 does not trigger a spring-back.
                    if (state == 0
                            && (currentPosition < minPosition || (currentPosition > maxPosition && currentVelocity != 0))) {
                        needSpringBack = true;
                    }

                    if (needSpringBack) {
                        SybeNixLog.verbose("ReboundOverScroller", "over fling need to spring back");
                        LogHelper.logIntToLog(new StringBuilder().append("mOverflingMinRange=").append(minPosition)
                                .append(" , mOverflingMaxRange=").append(maxPosition).append(" , mCurrentPosition=")
                                .append(currentPosition).append(" , mOver="), overRange, "ReboundOverScroller");
                        // fling passes an overfling range of 0, so this limit equals maxPosition
                        // there.
                        int maxOverPosition = maxPosition + overRange;
                        if (currentPosition < minPosition) {
                            if (currentPosition > maxOverPosition) {
                                notifyEdgeReached(maxOverPosition, minPosition, overRange);
                            } else {
                                // notifyEdgeReached switches to state 3, so the following update
                                // runs the bounce branch.
                                notifyEdgeReached(currentPosition, minPosition, overRange);
                            }
                        }
                        if (currentPosition > maxPosition) {
                            if (currentPosition > maxOverPosition) {
                                notifyEdgeReached(maxOverPosition, maxPosition, overRange);
                            } else {
                                notifyEdgeReached(currentPosition, maxPosition, overRange);
                            }
                        }
                    }
                    // Recording where the spring actually stopped keeps finishSpring from jumping
                    // to the estimated target.
                    if (!needSpringBack && mSpringSystem.isAtRest()) {
                        this.finalPosition = currentPosition;
                    }

                    LogHelper.logIntToLog(ConcatUtils.newBuilderWith("SPLINE : mCurrentPosition="), currentPosition, "test_log >>");
                    // After a switch to bounce this checks the restarted spring, so the animation
                    // continues.
                    return !mSpringSystem.isAtRest();
                default:
                    return true;
            }
        }

        /* ------spline or bounce ------ */
        public void interpolatePosition(float p) {
            final int startPosition = this.startPosition;
            currentPosition = Math.round(p * (finalPosition - startPosition)) + startPosition;
        }
    }
}
