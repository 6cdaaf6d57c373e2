/*
 * Snaps a RecyclerView to one page at a time and picks the animation from the fling speed: slow
 * flings ease in over a fixed time, fast ones follow a spring curve. onFling stores the fling
 * velocities and, above RecyclerView's minimum fling speed, snapFromFling starts a scroller from
 * createScroller, whose onTargetFound reads those stored velocities, sets up the shared
 * SpringInterpolator through setValue and hands it to the scroll action with a duration. A scroll
 * listener snaps again whenever scrolling stops after movement. attachToRecyclerView creates the
 * interpolator and resets the speed limits, so it has to run before any snap and before
 * setScrollerListener can hook the end-of-scroll callback.
 */
package androidx.recyclerview.widget;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.sybenix.snap.ReboundSmoothScroller;

import app.settings.scroll.CommonUtils;
import app.sybenix.SybeNixLog;
import animation.interpolator.SpringInterpolator;
import spring.physics.SpringConfig;

/**
 * 使用了布局管理的{@link PagerSnapHelper}。
 */
public class VivoPagerSnapHelper extends PagerSnapHelper implements IVivoHelper {
    private static final String TAG = "VivoPagerSnapHelper";
    /**
     * 默认的弹簧阻尼系数
     */
    public static final float SPRING_DAMPINGRATIO = 0.95f;
    /**
     * 默认弹簧劲度系数
     */
    public static final float SPRING_STIFFNESS = 250;
    /**
     * 默认的粘滞流动时长
     */
    public static final int DEFAULT_VISCOUSFLUID_DURATION = 550;
    /**
     * 吸附过程中单位像素所需时间
     */
    public static final float MILLISECONDS_PER_INCH = 100F;
    /**
     * 最小滑动速度，这里主要为了区分弹簧滑动还是粘滞流滑动
     */
    public static final int MIN_VELOCITY = 7000;
    /**
     * 最小吸附速度，若吸附速度小于该值，则改为该值
     */
    public static final int MIN_SNAP_VELOCITY = 15000;
    /**
     * 最大吸附速度，若吸附速度大于该值，则改为该值
     */
    public static final int MAX_SNAP_VELOCITY = 24000;
    /**
     * 弹簧配置
     */
    private SpringConfig mSpringConfig;
    /**
     * 弹簧阻尼比
     */
    private float mSpringDampingRatio;
    /**
     * 弹簧劲度系数
     */
    private float mSpringStiffness;
    /**
     * 慢速滑动时使用的粘滞流时长
     */
    private int mViscousfluidDuration;
    /**
     * 摩擦系数
     */
    private float mFriction = 0.0f;
    /**
     * 最小速度
     */
    private int mMinimumVelocity;
    /**
     * 最小吸附速度
     */
    private int mMinSnapVelocity;
    /**
     * 最大吸附速度
     */
    private int mMaxSnapVelocity;
    /**
     * One interpolator, rebuilt on each attach from mSpringConfig's tension and friction and
     * reused by every snap scroller; onTargetFound sets mode to 1 for the fixed-time ease and 0
     * for the spring.
     */
    private SpringInterpolator mVPInterpolator2;
    /**
     * Set only in onFling and never cleared, so a snap started when scrolling goes idle still sees
     * the last fling's velocity.
     */
    private int mVelocityX;
    private int mVelocityY;
    /**
     * Extra fling listener that is told about each fling before this helper handles it; its return
     * value is ignored.
     */
    private RecyclerView.OnFlingListener mOtherOnFlingListener;
    private ScrollerListener mScrollerListener;
    /**
     * ScrollListener for determining when to initiate a snap.
     */
    private final RecyclerView.OnScrollListener mScrollListener =
            new RecyclerView.OnScrollListener() {
                // Set by any non-zero scroll step, so an idle state reached without movement does
                // not snap again.
                boolean mScrolled = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The flag is cleared before snapping, so movement caused by the snap sets it
                    // again for the next idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                        mScrolled = false;
                        snapToTargetExistingView();
                        SybeNixLog.verbose(TAG, "SCROLL_STATE_IDLE");
                        if (mScrollerListener != null) {
                            mScrollerListener.idle();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dx != 0 || dy != 0) {
                        mScrolled = true;
                    }
                }
            };

    /**
     * Default spring uses stiffness 250 and damping 0.95; tension is copied from stiffness and
     * friction is derived from the config's damping and tension.
     */
    public VivoPagerSnapHelper() {
        mSpringConfig = new SpringConfig(250, 0.95f, 1);
        double f = Math.sqrt(250) * 0.95f / 2.2;
        double f2 = mSpringConfig.stiffness;
        double sqrt = f2 > f * f ? Math.sqrt(f2 - (f * f)) : 0D;
        SpringConfig springConfig = mSpringConfig;
        springConfig.tension = springConfig.stiffness;
        springConfig.friction = CommonUtils.computeSqrtScale(springConfig.damping, springConfig.tension);
        this.mSpringDampingRatio = SPRING_DAMPINGRATIO;
        this.mSpringStiffness = SPRING_STIFFNESS;
        this.mViscousfluidDuration = DEFAULT_VISCOUSFLUID_DURATION;
    }

    /**
     * Unhooks this helper's scroll listener and the fling listener from whatever view
     * mRecyclerView currently holds.
     */
    private void destroyCallbacks() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(null);
    }

    /**
     * Feeds the snap distance and velocity into the interpolator with its own current tension and
     * friction; onTargetFound reads the interpolator's duration only after this call.
     */
    private void setValue(int dxy, int velocity) {
        a_2.p("setValue distance=", dxy, TAG);
        float distance = dxy;
        SybeNixLog.verbose("VPInterpolator2", "setValue distance=" + distance + " , tension="
                + mVPInterpolator2.spring.tension + ", friction=" + mVPInterpolator2.spring.friction);
        SpringConfig config = mVPInterpolator2.spring;
        mVPInterpolator2.configure(distance, velocity, config.tension, config.friction, 1.0F, 10.0F);
    }

    /**
     * Throws if the view already has a fling listener, so at most one fling handler sits on a
     * view; extra listeners go through this class's setOnFlingListener instead.
     */
    private void setupCallbacks() throws IllegalStateException {
        if (mRecyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(this);
    }

    /**
     * Each false return leaves the fling to RecyclerView's normal handling; true means a snap
     * scroll to the target position has started.
     */
    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }

        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view again is a no-op and keeps any speed limits set since the last
        // attach.
        if (mRecyclerView == recyclerView) {
            return;
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            destroyCallbacks();
        }
        // Speed limits go back to the class defaults here, overwriting earlier setter calls, and a
        // new interpolator drops any end-scroll hook, so setScrollerListener must be called after
        // attaching.
        if (mRecyclerView != null) {
            setupCallbacks();
            mMinimumVelocity = MIN_VELOCITY;
            mMinSnapVelocity = MIN_SNAP_VELOCITY;
            mMaxSnapVelocity = MAX_SNAP_VELOCITY;
            mVPInterpolator2 = new SpringInterpolator();
            final SpringConfig config = mSpringConfig;
            mVPInterpolator2.spring.tension = config.tension;
            mVPInterpolator2.spring.friction = config.friction;
            // Aligns the page already on screen right away.
            snapToTargetExistingView();
        }
    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        SybeNixLog.verbose(TAG, "calculateScrollDistance velocityX=" + velocityX + " , velocityY=" + velocityY);
        return super.calculateScrollDistance(velocityX, velocityY);
    }

    @Override
    @Nullable
    public RecyclerView.SmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // Speed is in milliseconds per pixel: 100 divided by densityDpi, so about 0.21 ms per
        // pixel at 480 dpi.
        return new ReboundSmoothScroller(mRecyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return VivoPagerSnapHelper.MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // If the helper was detached meanwhile, the found target gets no action.
                if (mRecyclerView == null) {
                    return;
                }
                final int[] snapDistances =
                        calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                int velocity = 0;
                int dxy = 0;
                int time = 0;
                // A horizontal axis wins when both can scroll; only that axis's velocity and
                // distance set the timing, though both distances go to the action.
                if (layoutManager.canScrollHorizontally()) {
                    velocity = mVelocityX;
                    dxy = dx;
                } else if (layoutManager.canScrollVertically()) {
                    velocity = mVelocityY;
                    dxy = dy;
                } else {
                    // With no scrollable axis, the spring is set to zero and no action is updated.
                    setValue(0, 0);
                    return;
                }
                // Below mMinimumVelocity (7000 by default, zero included) the fixed duration is
                // used. Otherwise the magnitude is clamped to the snap range and the sign kept:
                // -9000 becomes -15000, 30000 becomes 24000; if the minimum is set above the
                // maximum, the maximum wins.
                if (Math.abs(velocity) < mMinimumVelocity) {
                    // 粘滞流模式
                    mVPInterpolator2.mode = 1;
                    a_2.p("VISCOUSFLUID_MODE: velocity=", velocity, TAG);
                    time = mViscousfluidDuration;
                } else {
                    int sign = (int) Math.signum(velocity);
                    velocity = Math.abs(velocity);
                    velocity = Math.min(Math.max(mMinSnapVelocity, velocity), mMaxSnapVelocity) * sign;
                    // The spring must be configured before its duration is read below.
                    setValue(dxy, velocity);
                    // 弹簧模式
                    mVPInterpolator2.mode = 0;
                    SybeNixLog.verbose(TAG, "SPRING_MODE: velocity=" + velocity + ", dxy=" + dxy);
                    time = (int) mVPInterpolator2.duration;
                }
                // A non-positive duration skips the update and the listener call, so this scroller
                // gets no snap motion.
                if (time > 0) {
                    if (mScrollerListener != null) {
                        mScrollerListener.startScroll(time);
                    }
                    SybeNixLog.verbose("ReboundSmoothScroller", "onTargetFound : dx=" + dx + " , dy=" + dy);
                    action.update(dx, dy, time, mVPInterpolator2);
                }
            }
        };
    }

    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        SybeNixLog.verbose(TAG, "findSnapView");
        return super.findSnapView(layoutManager);
    }

    public int getMinVelocity() {
        return mMinimumVelocity;
    }

    public int getSnapMaxVelocity() {
        return mMaxSnapVelocity;
    }

    public int getSnapMinVelocity() {
        return mMinSnapVelocity;
    }

    public SpringConfig getSpringConfig() {
        return mSpringConfig;
    }

    public float getSpringDampingRatio() {
        return mSpringDampingRatio;
    }

    public float getSpringStiffness() {
        return mSpringStiffness;
    }

    /**
     * Gives 0 before attach, in fixed-time mode, or before the spring has a solution.
     */
    @Override
    public float getVPInterpolatorVel() {
        if (mVPInterpolator2 != null && mVPInterpolator2.mode == 0) {
            estimator.PhysicsEstimator state = mVPInterpolator2.springState;
            // The spring's velocity now, from the time since its motion was set up.
            return state.solution == null ? 0 : state.solution.velocityAt((android.os.SystemClock.elapsedRealtime() - state.startTime) / 1000.0F);
        }
        return 0;
    }

    /**
     * Combined speed of the last fling, e.g. (3000, 4000) gives 5000.
     */
    public int getVelocity() {
        return (int) Math.hypot(mVelocityX, mVelocityY);
    }

    /**
     * The extra listener is notified even when the checks below fail, but velocities are stored
     * only when both a layout manager and an adapter exist; true consumes the fling.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        SybeNixLog.verbose(TAG, "fling begin");
        if (mOtherOnFlingListener != null) {
            mOtherOnFlingListener.onFling(velocityX, velocityY);
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        mVelocityX = velocityX;
        mVelocityY = velocityY;
        // Either axis above RecyclerView's minimum fling speed is enough to try a snap.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    /**
     * Any end-scroll hook set on the interpolator stays but finds no listener and does nothing.
     */
    public void removeScrollerListener() {
        mScrollerListener = null;
    }

    /**
     * 按阻尼比设置弹簧配置
     *
     * @param stiffness    劲度系数
     * @param dampingRatio 阻尼比
     */
    public void setDampingRatioSpringConfig(double stiffness, double dampingRatio) {
        // Changes reach the interpolator only when attachToRecyclerView next creates one, since
        // that is where tension and friction are copied.
        mSpringConfig.tension = stiffness;
        mSpringConfig.friction = CommonUtils.computeSqrtScale(dampingRatio, stiffness);
    }

    /**
     * Overwritten by the default on the next attach with a new view.
     */
    public void setMinVelocity(int velocity) {
        mMinimumVelocity = velocity;
    }

    /**
     * Does not replace RecyclerView's fling listener, which stays this helper; the given listener
     * is only notified from onFling.
     */
    public void setOnFlingListener(@Nullable RecyclerView.OnFlingListener onFlingListener) {
        mOtherOnFlingListener = onFlingListener;
    }

    /**
     * The end-scroll hook is installed only if an interpolator already exists, i.e. after attach.
     */
    public void setScrollerListener(ScrollerListener scrollerListener) {
        mScrollerListener = scrollerListener;
        if (mVPInterpolator2 != null) {
            mVPInterpolator2.endScrollListener = new SpringInterpolator.ScrollEndListener() {
                @Override
                public void endScroll() {
                    if (mScrollerListener != null) {
                        mScrollerListener.endScroll();
                    }
                }
            };
        }
    }

    public void setSnapMaxVelocity(int maxVelocity) {
        mMaxSnapVelocity = maxVelocity;
    }

    public void setSnapMinVelocity(int minVelocity) {
        mMinSnapVelocity = minVelocity;
    }

    /**
     * 设置弹簧配置
     * */
    public void setSpringConfig(double tension, double friction) {
        // Sets tension and friction directly, without the stiffness and damping-ratio fields.
        mSpringConfig.tension = tension;
        mSpringConfig.friction = friction;
    }

    public void setSpringConfig(SpringConfig springConfig) {
        // Stores the given object itself, so later setters here change the caller's config too.
        mSpringConfig = springConfig;
    }

    public void setSpringDampingRatio(float springDampingRatio) {
        // Friction comes from the new ratio and mSpringStiffness; since setSpringStiffness does
        // not recompute friction, set stiffness first.
        mSpringDampingRatio = springDampingRatio;
        mSpringConfig.friction = CommonUtils.computeSqrtScale(mSpringDampingRatio, mSpringStiffness);
    }

    public void setSpringStiffness(float stiffness) {
        mSpringStiffness = stiffness;
        mSpringConfig.tension = mSpringStiffness;
    }

    public void setViscousfluidDuration(int viscousfluidDuration) {
        // Zero or negative durations are ignored and the previous one stays.
        if (viscousfluidDuration > 0) {
            mViscousfluidDuration = viscousfluidDuration;
        }
    }

    @Override
    public void snapToTargetExistingView() {
        SybeNixLog.verbose(TAG, "snapToTargetExistingView");
        super.snapToTargetExistingView();
    }

    /**
     * startScroll gets the chosen duration just before the snap motion is set, idle fires when a
     * scroll that moved comes to rest, and endScroll comes from the interpolator's end hook.
     */
    public interface ScrollerListener {
        void endScroll();

        void idle();

        void startScroll(final int duration);
    }
}
