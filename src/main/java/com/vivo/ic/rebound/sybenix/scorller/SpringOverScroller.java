/*
 * Moves a scroll position by stepping a Spring simulation, with a separate spring setup for each
 * kind of motion and the current kind kept in state. A caller starts motion with fling,
 * startSpringFling, springBackTo or startEdgeSpring, then calls computeScrollOffset once per frame
 * and reads currentPosition until it returns false. All starts share one Spring, the bounds and
 * startTime. Each start except springBackTo and startSpringBack resets duration, and fling,
 * startSpringFling and startEdgeSpring fill it from an estimator when velocity is non-zero or the
 * position is out of bounds. When a fling in state 0 leaves the bounds, computeScrollOffset
 * notifies the listener and hands off to startSpringBack (state 3), which may in turn pass to an
 * edge spring (state 1) through springBackTo.
 */
package com.vivo.ic.rebound.sybenix.scorller;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.x_2;

import com.vivo.ic.rebound.sybenix.rebound.Spring;
import com.vivo.ic.rebound.sybenix.rebound.SpringConfig;
import com.vivo.ic.rebound.sybenix.rebound.duration.FlingEstimateUtils;
import com.vivo.ic.rebound.sybenix.rebound.duration.SpringEstimateUtils;

import java.lang.ref.SoftReference;

public final class SpringOverScroller {

    // 用于回弹的阻尼和刚度因子
    public static SpringConfig springBackConfig = new SpringConfig(176, 28);
    // 出界边缘弹簧参数
    public static SpringConfig edgeSpringConfig = new SpringConfig(176, 26);
    // Fling 的阻尼和刚度因子
    public static SpringConfig flingSpringConfig = new SpringConfig(0, 2.2);
    /**
     * Used only by startSpringFling; the three configs above are static and non-final, so
     * reassigning one changes every instance.
     */
    public static final SpringConfig overscrollSpringConfig = new SpringConfig(90, 38);

    /**
     * Shared by all instances; fling, startSpringFling and startEdgeSpring multiply incoming
     * velocity by it before it reaches the spring, e.g. 1000 with a scale of 1.5 becomes 1500,
     * truncated to int.
     */
    public static double s_velocityScale = 1.0;

    /**
     * Read only by computeFlingDistance, where DECELERATION_RATE / (DECELERATION_RATE - 1) is the
     * exponent applied to the log-scaled velocity.
     */
    public static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9)); // 与滚动时间和距离相关的参数
    private static final float INFLEXION = 0.35f;

    /**
     * 摩擦力
     */
    public float scrollFriction = ViewConfiguration.getScrollFriction();
    // 状态和其他参数
    // state：0 为 fling，1 为边缘回弹，3 为越界回弹，4 为插值滚动
    public int state = 0;
    /**
     * Each non-interpolated frame of computeScrollOffset copies the spring's velocity into both
     * lastVelocity and currentVelocity.
     */
    public float lastVelocity;
    /**
     * Cleared by fling, startSpringFling and startEdgeSpring; set by finish, springBackTo and the
     * state-4 path of startSpringBack.
     */
    public boolean isFinished;
    public int maxBound = Integer.MAX_VALUE; // 滚动位置的最大边界
    public int minBound = 0; // 滚动位置的最小边界
    public int startPosition;
    public int currentPosition;
    public int finalPosition;
    public float currentVelocity;
    public final SpringEstimateUtils springEstimator;
    public final FlingEstimateUtils flingEstimator;

    // 减速插值器
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public final float physicalCoefficient; // 用于摩擦力计算的物理系数
    public int overshootDistance; // 超出距离
    public int duration; // 动画持续时间
    /**
     * Starts set it to the start time; outside state 4, each computeScrollOffset overwrites it
     * with the frame time, so the next step advances only by the gap since the previous frame.
     */
    public long startTime; // 上一帧的时间戳
    public int flingDistance; // 飞行距离
    /**
     * Held softly; its referent is cast to FlingListener at the moment a fling crosses a bound.
     */
    public SoftReference listenerRef; // fling 监听器的软引用

    public SpringOverScroller(Context context) {
        spring.setRestDisplacementThreshold(1.0);
        spring.setContext(context);
        springEstimator = new SpringEstimateUtils(context);
        flingEstimator = new FlingEstimateUtils();
        isFinished = true;
        // Scales with screen density; computeFlingDistance multiplies it by scrollFriction to get
        // its distance unit.
        physicalCoefficient = (context.getResources().getDisplayMetrics().density * 160.0f) * 386.0878f * 0.84f;

    }

    /**
     * Jumps straight to finalPosition and stops the spring, with no further animation.
     */
    public final void finish() {
        currentPosition = finalPosition;
        isFinished = true;
        spring.setAtRest();
    }

    // 开始 fling
    public final void fling(int start, int velocityX, int min, int max, int over) {
        int velocity = (int) (velocityX * s_velocityScale);
        overshootDistance = over;
        isFinished = false;
        // 初始化速度和位置变量
        lastVelocity = currentVelocity = velocity;
        duration = 0;
        startPosition = currentPosition = start;

        // Inside [min, max] the motion is a fling; outside it goes straight to an edge spring
        // toward the nearer bound.
        boolean notInBorder = start <= max && start >= min;
        if (notInBorder) {
            maxBound = max;
            minBound = min;
            state = 0;
            double finalPosition;
            float velocityOrigin = currentVelocity;
            SpringConfig flingConfig = flingSpringConfig;
            float restFriction = (float) flingConfig.friction;
            float restThreshold = ReboundOverScroller.sRestThresholdVelocity;
            FlingEstimateUtils estimator = flingEstimator;
            estimator.setParams(start, velocityOrigin, restThreshold, restFriction);
            // Zero velocity skips the estimator, leaving duration 0 and finalPosition at start.
            if (velocity != 0) {
                duration = (int) estimator.getEstimatedDuration();
                finalPosition = estimator.getEstimatedValue();
            } else {
                finalPosition = 0;
            }
            // The estimate takes the velocity's sign, is added to start, then clamped: estimate
            // 300, velocity -2000, start 500 gives 200, raised to 250 if min is 250.
            int deltaX = (int) (finalPosition * Math.signum(currentVelocity));
            flingDistance = (int) deltaX;
            this.finalPosition = startPosition + deltaX;
            if (this.finalPosition < min) {
                this.finalPosition = min;
            }

            if (this.finalPosition > max) {
                this.finalPosition = max;
            }

            startTime = SystemClock.uptimeMillis();
            spring.setCurrentValue((double) start);
            spring.setVelocity((double) velocity);
            SpringConfig springConfig = flingSpringConfig;
            spring.setSpringConfig(springConfig);
            spring.setPreciseEnd(true);
            spring.setRestSpeedThreshold((float)ReboundOverScroller.sRestThresholdVelocity);
            // A positive restDisplacementOverride replaces the shared default threshold; the same
            // choice repeats in each start method.
            int restDisplacementOverride = this.restDisplacementOverride;
            double displacement;
            if (restDisplacementOverride > 0) {
                displacement = restDisplacementOverride;
            } else {
                displacement = ReboundOverScroller.sRestDisplacementThresholdMore;
            }
            spring.setRestDisplacementThreshold(displacement);
            // The spring's target is a bound: max unless the fling starts exactly at max, then
            // min.
            double endValue = (start >= max) ? (double) min : (double) max;
            spring.setEndValue(endValue);
        } else {
            // The nearer bound is max when start lies above max, otherwise min.
            startEdgeSpring(start, (start > max) ? max : min, velocity);
        }
    }

    // 计算 fling 距离
    public final void computeFlingDistance(int velocity) {
        double deltaX;
        // Zero velocity gives distance 0 directly, which also keeps Math.log away from zero.
        if (velocity == 0) {
            deltaX = 0;
        } else {
            // Distance = F * exp(k * ln(|v| * INFLEXION / F)), where F is scrollFriction *
            // physicalCoefficient and k the DECELERATION_RATE ratio; the result only updates
            // flingDistance, truncated toward zero and signed like the velocity.
            double splineDeceleration = Math.log(Math.abs(velocity) * INFLEXION / (scrollFriction * physicalCoefficient));
            deltaX = Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * splineDeceleration) * (scrollFriction * physicalCoefficient);
        }
        int deltaX1 = (int) (deltaX * Math.signum(velocity));
        flingDistance = deltaX1;
    }

    /**
     * Values of 0 or below select the ReboundOverScroller default threshold; starts at -1.
     */
    public int restDisplacementOverride = -1;

    /**
     * Acts only in state 0 or state 4; in any other state the call changes nothing.
     */
    public final void startSpringBack(int start, int end, int overshoot) {
        if (state == 0) {
            overshootDistance = overshoot;
            // The fling's current spring velocity carries over, so the spring-back continues the
            // motion instead of restarting from rest.
            float originVelocity1 = (float) spring.getVelocity();
            spring.setSpringConfig(springBackConfig);
            state = 3;
            startPosition = start;
            startTime = SystemClock.uptimeMillis();
            spring.setCurrentValue((double) start);
            spring.setVelocity((double) originVelocity1);
            spring.setPreciseEnd(true);
            spring.setRestSpeedThreshold((float) ReboundOverScroller.sRestThresholdVelocity);
            int restDisplacementOverride = this.restDisplacementOverride;
            double d = (double) (restDisplacementOverride > 0 ? restDisplacementOverride : ReboundOverScroller.sRestDisplacementThresholdMore);
            spring.setRestDisplacementThreshold(d);
            spring.setEndValue(end);
            finalPosition = end;
        } else if (state == 4) {
            currentPosition = 0;
            finalPosition = 0;
            isFinished = true;
        }
    }

    /**
     * 启动并调整弹簧拉伸的方法。
     *
     * @param start 起始位置
     * @param end 结束位置
     * @param velocityX 速度
     * @param min 最小边界
     * @param max 最大边界
     * @param over 超越距离
     * @return 如果当前状态不是完成，则返回true；否则返回false
     */
    public final boolean startSpringFling(int start, int end, int velocityX, int min, int max, int over) {
        overshootDistance = over;
        isFinished = false;
        // 初始化起始速度
        lastVelocity = currentVelocity = velocityX;
        duration = 0;
        startPosition = currentPosition = start;

        // 根据起始位置和结束位置的关系，调整最终位置
        int restDisplacementOverride;
        // The target is pushed past end, away from start, by the same rest displacement threshold
        // the spring receives below: start 0, end 500, threshold 10 gives finalPosition 510.
        if (start > end) {
            restDisplacementOverride = this.restDisplacementOverride;
            finalPosition = end - (restDisplacementOverride > 0 ? restDisplacementOverride :
                    ReboundOverScroller.sRestDisplacementThresholdLess);
        } else {
            restDisplacementOverride = this.restDisplacementOverride;
            finalPosition = end + (restDisplacementOverride > 0 ? restDisplacementOverride :
                    ReboundOverScroller.sRestDisplacementThresholdLess);
        }

        // 检查起始位置是否在指定的最小和最大界限内
        boolean inBound = start <= max && start >= min;
        if (inBound) {
            maxBound = max;
            minBound = min;
            state = 0;
            startTime = SystemClock.uptimeMillis();
            SpringConfig overscrollConfig = overscrollSpringConfig;
            spring.setSpringConfig(overscrollConfig);
            spring.setCurrentValue(start);
            // Only the spring and estimator get the scaled velocity; lastVelocity and
            // currentVelocity keep the raw velocityX.
            int velocity = (int) (velocityX * s_velocityScale);
            // Unlike the other starts, precise end is turned off here.
            spring.setPreciseEnd(false);
            spring.setRestSpeedThreshold(ReboundOverScroller.sRestThresholdVelocity);
            restDisplacementOverride = this.restDisplacementOverride;
            double d = (restDisplacementOverride > 0 ? restDisplacementOverride :
                    ReboundOverScroller.sRestDisplacementThresholdLess);
            spring.setRestDisplacementThreshold(d);
            spring.setVelocity(velocity);
            spring.setEndValue(finalPosition);
            SpringEstimateUtils estimator = springEstimator;
            int finalPos = finalPosition;
            int velocity1 = velocity;
            restDisplacementOverride = this.restDisplacementOverride;
            int d2 = (restDisplacementOverride > 0 ? restDisplacementOverride :
                    ReboundOverScroller.sRestDisplacementThresholdLess);
            float restSpeedThreshold = ReboundOverScroller.sRestThresholdVelocity;
            // The estimator gets the same start, target, scaled velocity, config and thresholds as
            // the spring, so duration describes this motion.
            estimator.setParams(start, finalPos, velocity1, overscrollConfig, d2, restSpeedThreshold);

            // 更新当前持续时间
            duration = (int) springEstimator.getEstimatedDuration();
            // isFinished was cleared above, so both returns give true.
            return !isFinished;
        } else {
            // 未在界限内时，开始边缘弹簧拉伸
            startEdgeSpring(start, (start > max) ? max : min, velocityX);
        }
        return !isFinished;
    }

    /**
     * Returns true only when starPosition is out of bounds and an edge spring begins; in bounds
     * nothing moves and it returns false. E.g. -40 with min 0 springs toward 0 and returns true.
     */
    public final boolean springBackTo(int starPosition, int min, int max) {
        // Preset to finished so the in-bounds case reports no motion; startEdgeSpring clears it.
        isFinished = true;
        finalPosition = starPosition;
        startPosition = starPosition;
        duration = 0;
        currentVelocity = 0.0F;
        if (starPosition < min) {
            startEdgeSpring(starPosition, min, 0);
        } else if (starPosition > max) {
            startEdgeSpring(starPosition, max, 0);
        }
        return !isFinished;
    }

    public final Spring spring = new Spring();

    /**
     * Enters state 1 with a fixed overshoot distance of 100, drives the spring to endPosition with
     * edgeSpringConfig, and takes duration from the spring estimator given the same inputs.
     */
    public final void startEdgeSpring(int starPosition, int endPosition, int velocityX) {
        isFinished = false;
        lastVelocity = currentVelocity = velocityX;
        state = 1;
        startPosition = currentPosition = starPosition;
        finalPosition = endPosition;
        overshootDistance = 100;
        startTime = SystemClock.uptimeMillis();
        SpringConfig config = edgeSpringConfig;
        spring.setSpringConfig(config);
        spring.setCurrentValue((double) starPosition);
        int velocity = (int) (velocityX * s_velocityScale);
        spring.setVelocity((double) velocity);
        spring.setPreciseEnd(true);
        spring.setRestSpeedThreshold(ReboundOverScroller.sRestThresholdVelocity);
        double d;
        if (restDisplacementOverride > 0) {
            d = restDisplacementOverride;
        } else {
            d = ReboundOverScroller.sRestDisplacementThresholdMore;
        }
        spring.setRestDisplacementThreshold(d);
        spring.setEndValue((double) endPosition);

        SpringEstimateUtils estimateUtils = springEstimator;
        int i = restDisplacementOverride;
        estimateUtils.setParams(starPosition, endPosition, velocity, config,
                i > 0 ? i : ReboundOverScroller.sRestDisplacementThresholdMore, ReboundOverScroller.sRestThresholdVelocity);
        duration = (int) SpringOverScroller.this.springEstimator.getEstimatedDuration();
    }

    /**
     * Advances the active motion to now, updates currentPosition and the velocities, and returns
     * true while the motion should keep being drawn.
     */
    public final boolean computeScrollOffset() {
        long currentTime = SystemClock.uptimeMillis();
        // State 4 is time-based: progress = elapsed / duration, then eased by the decelerate
        // interpolator; at or past duration it finishes and returns false. E.g. 150 ms of 300
        // gives 0.5 before easing.
        if (state == 4) {
            long timePassed = currentTime - startTime;
            int duration = this.duration;
            if (timePassed >= duration) {
                finish();
                return false;
            }
            float progress = (float) timePassed / duration;
            float interpolatedProgress = interpolator.getInterpolation(progress);
            if (!isFinished) {
                updateInterpolatedPosition(interpolatedProgress);
            }
            return true;
        }
        // Milliseconds since the previous frame become seconds for Spring.advance.
        double dt = (currentTime - startTime) / 1000.0;
        spring.advance(dt);
        double velocity = spring.getVelocity();
        lastVelocity = (float) velocity;
        currentVelocity = lastVelocity;
        startTime = currentTime;
        if (state == 0) {
            currentPosition = (int) Math.round(spring.getCurrentValue());
            // Passing minBound triggers the hand-off regardless of velocity; passing maxBound
            // triggers it only while still moving.
            if (state == 0 && ((currentPosition < minBound || (currentPosition > maxBound && currentVelocity != 0.0f)))) {
                SoftReference softReference = listenerRef;
                if (softReference != null && softReference.get() != null) {
                    ((FlingListener) listenerRef.get()).continueToSpringBack();
                }
                // The spring-back starts no further out than maxBound + overshootDistance:
                // maxBound 1000, overshoot 100, position 1150 restarts from 1100 toward 1000.
                int overscrollMax = maxBound + overshootDistance;
                if (currentPosition < minBound) {
                    if (currentPosition > overscrollMax) {
                        startSpringBack(overscrollMax, minBound, overshootDistance);
                    } else {
                        startSpringBack(currentPosition, minBound, overshootDistance);
                    }
                }
                if (currentPosition > maxBound) {
                    if (currentPosition > overscrollMax) {
                        startSpringBack(overscrollMax, maxBound, overshootDistance);
                    } else {
                        startSpringBack(currentPosition, maxBound, overshootDistance);
                    }
                }
                // After the hand-off, this frame reports the bound the spring-back is heading to.
                currentPosition = finalPosition;
            } else if (spring.isAtRest()) {
                finalPosition = currentPosition;
            }
            return !spring.isAtRest();
        } else if (state == 3) {
            currentPosition = (int) Math.round(spring.getCurrentValue());
            // If the spring-back runs past a bound by more than overshootDistance, the spring is
            // stopped, the position pinned at that limit, and springBackTo starts an edge spring
            // from there.
            if (currentPosition > maxBound + overshootDistance || currentPosition < minBound - overshootDistance) {
                if (!spring.isAtRest()) {
                    spring.setAtRest();
                }
                if (currentPosition < minBound) {
                    currentPosition = minBound - overshootDistance;
                    springBackTo(currentPosition, minBound, maxBound);
                } else if (currentPosition > maxBound) {
                    currentPosition = maxBound + overshootDistance;
                    springBackTo(currentPosition, minBound, maxBound);
                }
            }
            // When the spring rests, currentPosition is set to 0 and false ends the animation;
            // state 1 below does the same.
            if (spring.isAtRest()) {
                currentPosition = 0;
                if (!spring.isAtRest()) {
                    spring.setAtRest();
                }
                return false;
            }
            return true;
        } else if (state == 1) {
            currentPosition = (int) Math.round(spring.getCurrentValue());
            if (spring.isAtRest()) {
                currentPosition = 0;
                if (!spring.isAtRest()) {
                    spring.setAtRest();
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Called only from the state-4 branch of computeScrollOffset, with progress already eased.
     */
    public final void updateInterpolatedPosition(float interpolatedProgress) {
        int startPosition = this.startPosition;
        currentPosition = (int) x_2.b(interpolatedProgress, finalPosition - startPosition, startPosition);
    }

}
