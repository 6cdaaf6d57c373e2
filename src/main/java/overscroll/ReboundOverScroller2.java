/*
 * Drives two ReboundOverScroller instances, one per axis, through flings, spring-backs, scrolls
 * and fixed-duration animations. Each start method sets state: 1 means the per-axis scrollers step
 * their own physics, started by fling or backAnimation, and 0 means startAnimation's interpolated
 * timed move. computeScrollOffset is called once per frame and advances the unfinished axes for
 * that state until both report finished. fling boosts velocity for quick repeated flings, clamps
 * it, and stores a frame interval derived from the display refresh rate in a static field shared
 * by every instance. The constructor reads velocity thresholds from system properties into
 * statics.
 */
package overscroll;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import platform.SupportUtils;
import logging.AppLog;

import java.lang.reflect.Method;

public final class ReboundOverScroller2 
{
    public final ReboundOverScroller scrollerX;
    public final ReboundOverScroller scrollerY;
    public Interpolator interpolator;
    /**
     * 0 selects startAnimation's interpolated path in computeScrollOffset and 1 its per-axis
     * update path; any other value makes it just return true.
     */
    public int state;
    public final boolean flywheel;
    /**
     * Wall-clock time in ms of the previous fling; a gap over 700 ms resets the flywheel counters.
     */
    public long lastFlingTime = 0;
    /**
     * Per-axis count of consecutive boosted flings; it starts at 1 and returns to 1 after a gap, a
     * direction change or a weak fling.
     */
    public int flywheelCountX = 1;
    public int flywheelCountY = 1;
    public final Object lock = new Object();
    public static Method currentAnimationTimeMethod;
    /**
     * Milliseconds per frame for the current refresh rate; being static, the last instance to
     * start a motion sets it for all.
     */
    public static int frameInterval;
    public final Context context;
    public static boolean limitVelocity;
    /**
     * Defaults set here; each constructor call overwrites them from debug system properties,
     * falling back to these same defaults.
     */
    public static int thresholdFlingVelocity;
    public static int thresholdFlingVelocityFlywheel;

    static
    {
        ReboundOverScroller2.thresholdFlingVelocity = 24000;
        ReboundOverScroller2.thresholdFlingVelocityFlywheel = 30000;
        ReboundOverScroller2.limitVelocity = true;
        ReboundOverScroller2.frameInterval = 16;
    }

    public ReboundOverScroller2(final Context context, Interpolator interpolator) {
        AppLog.debug("ReboundOverScroller", "flywheel=" + true);
        if (interpolator == null) {
            // A null interpolator falls back to SpringInterpolator, which shapes the state-0
            // animation.
            this.interpolator = new SpringInterpolator();
        }
        else {
            this.interpolator = interpolator;
        }
        this.flywheel = true;
        this.scrollerX = new ReboundOverScroller(context);
        this.scrollerY = new ReboundOverScroller(context);
        this.context = context;
        // A property value that is not an integer makes Integer.valueOf throw
        // NumberFormatException out of the constructor.
        ReboundOverScroller2.thresholdFlingVelocity = Integer.valueOf(SupportUtils.getSystemPropertyCompat("persist.debug.threshold_fling_velocity", String.valueOf(24000)));
        AppLog.debug("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + ReboundOverScroller2.thresholdFlingVelocity);
        ReboundOverScroller2.thresholdFlingVelocityFlywheel = Integer.valueOf(SupportUtils.getSystemPropertyCompat("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000)));
        AppLog.debug("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + ReboundOverScroller2.thresholdFlingVelocityFlywheel);
        ReboundOverScroller2.limitVelocity = true;
    }

    public static float readDebugFloat(final float defaultValue, final String key) {
        // The property name is the given key with the literal prefix shown; a value that is not a
        // float makes parseFloat throw NumberFormatException.
        return Float.parseFloat(SupportUtils.getSystemPropertyCompat("persis.debug.".concat(key), String.valueOf(defaultValue)));
    }

    /**
     * The method handle is looked up once and cached in a static field; any reflective failure is
     * logged and falls back to SystemClock.uptimeMillis.
     */
    public static long getCurrentAnimationTimeMillis() {
        try {
            if (ReboundOverScroller2.currentAnimationTimeMethod == null) {
                ReboundOverScroller2.currentAnimationTimeMethod = Class.forName("android.view.animation.AnimationUtils").getMethod("currentAnimationTimeMillis", (Class<?>[])new Class[0]);
            }
            return (long)ReboundOverScroller2.currentAnimationTimeMethod.invoke(null, new Object[0]);
        }
        catch (Exception ex) {
            AppLog.error("ReboundOverScroller", "getCurrentAnimationTimeMillis error: " + ex.getMessage());
            return SystemClock.uptimeMillis();
        }
    }

    public final void finish() {
        this.scrollerX.finish();
        this.scrollerY.finish();
        synchronized (this.lock) {
        }
    }

    public final boolean computeScrollOffset() {
        AppLog.debug("test_log >>", "computeScrollOffset");
        if (this.isFinished()) {
            return false;
        }
        switch (this.state) {
            case 0: {
                // The elapsed fraction goes through the interpolator, e.g. 150 ms into a 300 ms
                // animation passes 0.5. A duration of 0 skips the division and finishes at once,
                // and the frame that finishes still returns true, so only the next call returns
                // false.
                final long elapsed = AnimationUtils.currentAnimationTimeMillis() - this.scrollerX.startTime;
                final int duration = this.scrollerX.duration;
                if (elapsed < duration) {
                    final float interpolation = this.interpolator.getInterpolation((float) elapsed / duration);
                    if (!this.scrollerX.finished) {
                        this.scrollerX.applyInterpolation(interpolation);
                    }
                    if (!this.scrollerY.finished) {
                        this.scrollerY.applyInterpolation(interpolation);
                    }
                    return true;
                }
                this.finish();
                return true;
            }
            case 1: {
                // Each unfinished axis steps on its own, and an axis whose update returns false is
                // finished; true is returned until a later call finds both axes finished.
                if (!this.scrollerX.finished && !this.scrollerX.update()) {
                    this.scrollerX.finish();
                }
                if (!this.scrollerY.finished && !this.scrollerY.update()) {
                    this.scrollerY.finish();
                    return true;
                }
                return true;
            }
            default: {
                return true;
            }
        }
    }

    public final void fling(final int startY, int flingVelocity, int velocityY, final int minX, final int maxX, final int minY, final int maxY) {
        AppLog.debug("ReboundOverScroller", "fling: Vx=" + flingVelocity + " , Vy=" + velocityY + " , minVel=" + 750 + " , sX=" + 0 + " , sY=" + startY);
        // When both components are below 750 in magnitude, both scrollers are pinned at their
        // start and the fling starts from rest. For example, Vx=500 and Vy=-600 are both zeroed,
        // while Vx=800 and Vy=100 keep both values.
        if (Math.abs(flingVelocity) < 750 && Math.abs(velocityY) < 750) {
            final ReboundOverScroller scrollerX = this.scrollerX;
            final ReboundOverScroller scrollerY = this.scrollerY;
            scrollerX.currentPos = scrollerX.finalPos = 0;
            scrollerY.currentPos = scrollerY.finalPos = startY;
            flingVelocity = 0;
            velocityY = 0;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        AppLog.debug("ReboundOverScroller", "mFlywheel=" + this.flywheel);
        if (this.flywheel) {
            // These are the velocities of the motion still running, read before startFling
            // replaces them.
            final float velocity = this.scrollerX.velocity;
            final float velocity2 = this.scrollerY.velocity;
            if (Math.abs(currentTimeMillis - this.lastFlingTime) > 700L) {
                this.flywheelCountX = 1;
                this.flywheelCountY = 1;
                AppLog.debug("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
            }
            else {
                flingVelocity = this.updateFlywheelCount(this.flywheelCountX, velocity, flingVelocity, "X");
                velocityY = this.updateFlywheelCount(this.flywheelCountY, velocity2, velocityY, "Y");
            }
        }
        this.lastFlingTime = currentTimeMillis;
        // Clamping keeps the sign, e.g. -200000 becomes -180000; velocities at or below 180000 in
        // magnitude pass through.
        if (ReboundOverScroller2.limitVelocity && Math.abs(flingVelocity) > 180000) {
            flingVelocity = (int)Math.signum(flingVelocity) * 180000;
        }
        if (ReboundOverScroller2.limitVelocity && Math.abs(velocityY) > 180000) {
            velocityY = (int)Math.signum(velocityY) * 180000;
        }
        AppLog.debug("ReboundOverScroller", "mFlywheelCountX=" + this.flywheelCountX + " ,velocityX=" + flingVelocity);
        AppLog.debug("ReboundOverScroller", "mFlywheelCountY=" + this.flywheelCountY + " ,velocityY=" + velocityY);
        // The frame interval is refreshed from the current refresh rate before the scrollers
        // start.
        ReboundOverScroller2.frameInterval = this.getDeltaCurrTime();
        this.state = 1;
        this.scrollerX.startFling(0, flingVelocity, minX, maxX);
        this.scrollerY.startFling(startY, velocityY, minY, maxY);
    }

    // Repeated fast flings in the same direction add the current velocity and get boosted.
    public final int updateFlywheelCount(int flywheelCount, float velocity, int flingVelocity, final String str) {
        // The count is passed by value and then written back to the field named by str.
        AppLog.debug("ReboundOverScroller", str + "-> " + Math.abs(velocity) + " >2300:" + (Math.abs(velocity) > 2300) + "-> " + Math.abs(flingVelocity) + " >12000:" + (Math.abs(flingVelocity) > 12000));
        // Math.signum gives 0 for zero, so a fling against the running direction, or any mismatch
        // with a zero velocity, resets the count without a boost.
        if (Math.signum((float)flingVelocity) != Math.signum(velocity)) {
            flywheelCount = 1;
            AppLog.debug("ReboundOverScroller", "Signum mFlywheelCount" + str + " = " + flywheelCount + "!");
        }
        else if (Math.abs(velocity) > 2300.0f && Math.abs(flingVelocity) > 12000) {
            // The running velocity is added, then count 8 multiplies the sum by 1.5 and counts 9
            // to 13 double it. For example, count 7 becomes 8, so a fling of 13000 with a running
            // velocity of 3000 gives 16000 × 1.5 = 24000.
            ++flywheelCount;
            flingVelocity = (int)(flingVelocity + velocity);
            switch (flywheelCount) {
                case 8: {
                    flingVelocity = (int)(1.5f * flingVelocity);
                    break;
                }
                case 9:
                case 10:
                case 11:
                case 12:
                case 13: {
                    flingVelocity = (int)(2.0f * flingVelocity);
                    break;
                }
                default: {
                    break;
                }
            }
            AppLog.debug("ReboundOverScroller", "Satisfied mFlywheelCount" + str + " = " + flywheelCount + "!");
        }
        else {
            flywheelCount = 1;
            AppLog.debug("ReboundOverScroller", "Unsatisfied mFlywheelCount" + str + " = " + flywheelCount + "!");
        }
        // Only "X" or "Y" updates a counter; any other str still returns the adjusted velocity.
        if (str.equals("X")) {
            this.flywheelCountX = flywheelCount;
        }
        else if (str.equals("Y")) {
            this.flywheelCountY = flywheelCount;
        }
        return flingVelocity;
    }

    /**
     * Returns about 1000 divided by the refresh rate, e.g. 90 gives 11 ms; a null context or an
     * unlisted rate gives 16.
     */
    public final int getDeltaCurrTime() {
        if (this.context == null) {
            return 16;
        }
        final int refreshRateLevel = SupportUtils.getRefreshRateLevel(this.context);
        AppLog.debug("ReboundOverScroller", "getDeltaCurrTime rate = " + refreshRateLevel);
        switch (refreshRateLevel) {
            default: {
                return 16;
            }
            case 30: {
                return 33;
            }
            case 60: {
                return 16;
            }
            case 72: {
                return 14;
            }
            case 90: {
                return 11;
            }
            case 120: {
                return 8;
            }
            case 144: {
                return 7;
            }
        }
    }

    public final boolean isFinished() {
        return this.scrollerX.finished && this.scrollerY.finished;
    }

    public final void setRestDisplacementThreshold(final int mRestDisplacementThreshold) {
        this.scrollerX.restDisplacementThreshold = mRestDisplacementThreshold;
        this.scrollerY.restDisplacementThreshold = mRestDisplacementThreshold;
        AppLog.debug("ReboundOverScroller", "mRestDisplacementThreshold = " + mRestDisplacementThreshold);
    }

    public final void setRestVelocityThreshold(int mRestVelocityThreshold) {
        // Negative values are taken by magnitude, so -5 and 5 set the same threshold.
        if (mRestVelocityThreshold < 0) {
            mRestVelocityThreshold = Math.abs(mRestVelocityThreshold);
        }
        this.scrollerX.restVelocityThreshold = mRestVelocityThreshold;
        this.scrollerY.restVelocityThreshold = mRestVelocityThreshold;
        AppLog.debug("ReboundOverScroller", "mRestVelocityThreshold = " + mRestVelocityThreshold);
    }

    /**
     * Spring-back passes mode 2 to backAnimation, while the scroll methods below pass 1.
     */
    public final void startSpringX(final int startPos, final int min, final int max) {
        this.state = 1;
        ReboundOverScroller2.frameInterval = this.getDeltaCurrTime();
        this.scrollerX.backAnimation(startPos, min, max, 2);
    }

    public final void startSpringY(final int startPos, final int min, final int max) {
        this.state = 1;
        ReboundOverScroller2.frameInterval = this.getDeltaCurrTime();
        this.scrollerY.backAnimation(startPos, min, max, 2);
    }

    /**
     * The upper bound is always 0 on this axis.
     */
    public final void startScrollX(final int startPos, final int min) {
        this.state = 1;
        ReboundOverScroller2.frameInterval = this.getDeltaCurrTime();
        this.scrollerX.backAnimation(startPos, min, 0, 1);
    }

    public final void startScrollY(final int startPos, final int min, final int max) {
        this.state = 1;
        ReboundOverScroller2.frameInterval = this.getDeltaCurrTime();
        this.scrollerY.backAnimation(startPos, min, max, 1);
    }

    /**
     * Sets both axes directly for the state-0 path: X moves from startX to startX+dx and Y from
     * startPos to startPos+dy over the same duration, with velocity 0 and per-axis state 4. The
     * start times are read separately, so they can differ by the time between the two reads.
     */
    public final void startAnimation(final int startX, final int startPos, final int dx, final int dy, final int duration) {
        this.state = 0;
        final ReboundOverScroller scrollerX = this.scrollerX;
        scrollerX.finished = false;
        scrollerX.startPos = startX;
        scrollerX.finalPos = startX + dx;
        scrollerX.startTime = AnimationUtils.currentAnimationTimeMillis();
        scrollerX.duration = duration;
        scrollerX.currentVelocity = 0.0f;
        scrollerX.state = 4;
        final ReboundOverScroller scrollerY = this.scrollerY;
        scrollerY.finished = false;
        scrollerY.startPos = startPos;
        scrollerY.finalPos = startPos + dy;
        scrollerY.startTime = AnimationUtils.currentAnimationTimeMillis();
        scrollerY.duration = duration;
        scrollerY.currentVelocity = 0.0f;
        scrollerY.state = 4;
    }
}
