package com.vivo.ic.rebound.springkit.rebound.duration;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.ic.rebound.springkit.rebound.SpringConfig;
import com.vivo.ic.rebound.springkit.utils.VivoUtils;

import java.lang.ref.WeakReference;

/**
 * Estimates how long a spring takes to settle at the end position from a start position and
 * velocity. It solves m·x'' + c·x' + k·x = 0, with x measured relative to the end position.
 */
public class SpringEstimateUtils {

    private static final String TAG = "SpringEstimateUtils";
    /**
     * 数值无可见变化的默认临界值
     */
    public static final float MIN_VISIBLE_CHANGE_PIXELS = 1f;
    /**
     * 用于由 mMinVisibleChange 计算数值阈值
     */
    private static final float THRESHOLD_MULTIPLIER = 0.75f;
    /**
     * 由数值阈值换算速度阈值的倍数
     */
    private static final double VELOCITY_THRESHOLD_MULTIPLIER = 1000.0 / (double) 16;

    /**
     * 数值无可见变化的临界值
     */
    private float mMinVisibleChange = MIN_VISIBLE_CHANGE_PIXELS;
    /**
     * 用于判断数值的当前值是否达到终点值的范围值，这样可以避免完美营运的判断，符合条件即可
     */
    protected float mValueThreshold = Float.MIN_VALUE;
    /**
     * 用于判断数值当前速度是否为 0 的临界值，这样可以避免完美营运的判断，符合条件即可
     */
    protected float mVelocityThreshold = Float.MIN_VALUE;
    /**
     * 弹簧的位图迁移动画的初始位置
     */
    protected float mStartPosition = 0;
    /**
     * 弹簧的位图迁移动画的结束位置
     */
    protected float mEndPosition = 0;
    /**
     * 弹簧的位图迁移动画的开始时间
     */
    protected long mStartTime = 0;
    /**
     * 弹簧的位图迁移动画的开始速度
     */
    protected float mStartVelocity = 0f;
    /**
     * 弹簧的阻尼值, 与 SpringConfig 弹簧配置值转换而来，用于计算弹簧阻尼动画的时间的
     */
    public float mDamping = 15;
    /**
     * 弹簧的拉力值, 与 SpringConfig 弹簧配置值转换而来，用于计算弹簧阻尼动画的时间的
     */
    public float mStiffness = 800;
    /**
     * 弹簧的质量
     */
    public float mMass = 1;
    /**
     * 每帧的间隔时间，单位是毫秒，根据屏幕刷新率设置
     */
    float DELTA_TIME_SEC = 16;
    /**
     * 弹簧的求解方程式
     */
    private SpringDurationSolver mSolution;

    /**
     * 对 Context 的弱引用
     */
    private WeakReference<Context> mContextWeakReference = null;

    /**
     * 构造函数
     * @param context 用于获取屏幕刷新率来设置 DELTA_TIME_SEC
     */
    public SpringEstimateUtils(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        // Default thresholds are a value of 1 × 0.75 = 0.75 and a velocity of 0.75 × 62.5 = 46.875
        // per second.
        setValueThreshold(getValueThreshold());
    }


    /**
     * 判断时间为 fractionDuration 时，位图是否到达指定位置。
     *
     * @param fractionDuration 动画开始后经过的时间，单位是秒；小于 0 时使用当前时间计算
     * @return 如果满足位图到达原始指定位置的临界值则返回 true
     */
    public boolean isAtEquilibrium(float fractionDuration) {
        if (fractionDuration < 0) {
            // This uses elapsedRealtime, the same clock setParams uses to stamp mStartTime.
            fractionDuration = (SystemClock.elapsedRealtime() - getStartTime()) / (float) 1000;
        }
        float position = getX(fractionDuration);
        float velocity = getDX(fractionDuration);
        return almostEqual(position, mEndPosition, mValueThreshold) && almostZero(velocity, mValueThreshold);
    }

    /**
     * 弹簧动画，用于动画计算使用的模型参数问题
     * 根据无可见阈值来计算条件判断使用的值
     * @param start 动画开始时的位置
     * @param finish 动画结束时的位置
     * @param springConfig 阻尼质量值
     */
    public void setParams(
            int start,
            int finish,
            SpringConfig springConfig) {
        // The current thresholds are passed through so they survive the reset done in the
        // six-argument setParams.
        setParams(start, finish, 0, springConfig, mValueThreshold, mVelocityThreshold);
    }

    /**
     * 弹簧动画的可无视的阈值，该值用于动画执行时计算条件判断使用
     *
     * @param minVisibleChange 数值的阈值，速度阈值由该值换算得到
     * @return this
     */
    public SpringEstimateUtils setValueThreshold(float minVisibleChange) {
        this.mValueThreshold = Math.abs(minVisibleChange);
        // The velocity threshold is the value threshold × 1000 / 16 = 62.5; for example, 0.75
        // gives 46.875.
        this.mVelocityThreshold = (float) (mValueThreshold * VELOCITY_THRESHOLD_MULTIPLIER);
        return this;
    }

    /**
     * 设置模型使用的参数值
     *
     * @param start 动画开始时的位置
     * @param finish 动画结束时的位置
     * @param velocity 动画开始时的速度
     * @param springConfig 阻尼质量值
     */
    public void setParams(
            int start,
            int finish,
            int velocity,
            SpringConfig springConfig) {
        setParams(start, finish, velocity, springConfig, mValueThreshold, mVelocityThreshold);
    }


    /**
     * 弹簧动画的可无视的阈值，该值用于动画执行时计算条件判断使用
     *
     * @param valueThreshold 位图当前值和终点值可被无视的阈值，即接近于终点值的判断临界值
     * @param velocityThreshold 位图当前速度是否被无视的临界值，即接近于0的判断临界值
     * @return this
     */
    public SpringEstimateUtils setValueThreshold(float valueThreshold, float velocityThreshold) {
        this.mValueThreshold = Math.abs(valueThreshold);
        // Unlike the one-argument form, the velocity threshold is stored exactly as given.
        this.mVelocityThreshold = velocityThreshold;
        return this;
    }

    /**
     * 判断位图是否到达指定位置
     *
     * @param position 当前位图的位置
     * @param velocity 当前位图的速度
     * @return 如果满足位图到达原始指定位置的临界值则返回 true
     */
    public boolean isAtEquilibrium(float position, float velocity) {
        // The comparisons are strict, so a value lying exactly on a threshold does not count as at
        // rest.
        return Math.abs(velocity) < mVelocityThreshold
                && Math.abs(position - mEndPosition) < mValueThreshold;
    }

    /**
     * 设置模型使用的参数值并求解弹簧方程
     *
     * @param start 动画开始时的位置
     * @param finish 动画结束时的位置
     * @param velocity 动画开始时的速度
     * @param springConfig 阻尼质量值
     * @param valueThreshold 位图当前值和终点值可被无视的阈值，即接近于终点值的判断临界值
     * @param velocityThreshold 位图当前速度是否被无视的临界值，即接近于0的判断临界值
     */
    public void setParams(
            float start,
            float finish,
            int velocity,
            SpringConfig springConfig,
            float valueThreshold,
            float velocityThreshold) {
        setMaxDeltaTimeSec();
        mMass = 1;
        // Inputs are clamped: tension to [1, 999] and friction to [1, 99]. Mass is always 1.
        mStiffness = Math.min(Math.max(1, (float) springConfig.tension), 999);
        mDamping = Math.min(Math.max(1, (float) springConfig.friction), 99);
        // Solver constructors call reset(), which reads the damping values and thresholds from
        // this object. These fields and setValueThreshold must therefore be set before solve().
        mSolution = null;
        mStartPosition = start;
        mEndPosition = finish;
        mStartVelocity = velocity;
        mStartTime = 0;
        setValueThreshold(valueThreshold, velocityThreshold);
        // The spring is solved for the offset from the end position, and getX adds mEndPosition
        // back. mStartTime is stamped only after solving, so solving time is not counted as
        // animation time.
        mSolution = solve(mStartPosition - mEndPosition, mStartVelocity);
        mStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 比较两个值是否相等
     *
     * @param value 当前数值
     * @param check 目标数值
     * @param threshold 阈值，即用于判断 value 和 check 的差距是否足够小的临界值
     * @return 返回两个值的差距是否足够小，否则返回 false
     */
    private boolean almostEqual(float value, float check, float threshold) {
        return (value > (check - threshold)) && (value < (check + threshold));
    }

    /**
     * 用于判断当前数据是否接近于 0
     *
     * @param value 当前数值
     * @param threshold 阈值，即用于判断 value 和 0 的差距是否足够小的临界值
     * @return 如果value值与0值是相等的则返回 true
     */
    private boolean almostZero(float value, float threshold) {
        return almostEqual(value, 0, threshold);
    }

    /**
     * 根据屏幕刷新率设置每帧的间隔时间
     */
    private void setMaxDeltaTimeSec() {
        if (mContextWeakReference == null) {
            return;
        }
        Context context = mContextWeakReference.get();
        if (context == null) {
            return;
        }
        int refreshRate = VivoUtils.getRefreshRate(context);
        // Frame interval in ms, about 1000 / rate. Any rate not listed keeps the previous value,
        // 16 by default.
        switch (refreshRate) {
            case 30:
                DELTA_TIME_SEC = 33;
                break;
            case 60:
                DELTA_TIME_SEC = 16;
                break;
            case 72:
                DELTA_TIME_SEC = 14;
                break;
            case 90:
                DELTA_TIME_SEC = 11;
                break;
            case 120:
                DELTA_TIME_SEC = 8;
                break;
            case 144:
                DELTA_TIME_SEC = 7;
                break;
        }
    }

    /**
     * 判断数值A是否大于B与数值C之间的差
     *
     * @param value 数值A
     * @param check 数值B
     * @param threshold 数值C
     * @return 当 A 大于 B - C 后返回 true
     */
    public boolean almostGreaterThan(float value, float check, float threshold) {
        // The solvers pass a threshold of 0, which makes this a plain strict comparison.
        return value > (check - threshold);
    }

    /**
     * 判断数值A是否小于B与数值C之间的差
     *
     * @param value 数值A
     * @param check 数值B
     * @param threshold 数值C
     * @return 当 A 小于 B - C 后返回 true
     */
    public boolean almostLessThan(float value, float check, float threshold) {
        return value < (check - threshold);
    }

    /**
     * 根据使用值和当前时间，求解当前的加速度值
     *
     * @param fractionDuration 动画开始后经过的时间，单位是秒；小于 0 时使用当前时间计算
     * @return 当前的加速度
     */
    public float getDDX(float fractionDuration) {
        if (fractionDuration < 0) {
            fractionDuration = (float) ((SystemClock.elapsedRealtime() - mStartTime) / 1000.0);
        }
        if (mSolution != null) {
            return mSolution.getSecondDerivative(fractionDuration);
        } else {
            return 0f;
        }
    }

    /**
     * 根据使用值和当前时间，求解当前的速度值
     * @param fractionDuration 动画开始后经过的时间，单位是秒；小于 0 时使用当前时间计算
     * @return 当前设定时间的速度值
     */
    public float getDX(float fractionDuration) {
        if (fractionDuration < 0) {
            fractionDuration = (float) ((SystemClock.elapsedRealtime() - mStartTime) / 1000.0);
        }

        if (mSolution != null) {
            return mSolution.getDerivative(fractionDuration);
        } else {
            return 0f;
        }
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    /**
     * 根据使用值，求解所需的时间
     *
     * @return 求解后的动画执行时间，单位是毫秒
     */
    public float getEstimatedDuration() {
        // Requires setParams first, because mSolution is null before that. A solver result of -1
        // means no convergence and maps to a fixed 500 ms; any other result is converted from
        // seconds to ms.
        float root = mSolution.getStartValue();
        if (Float.compare(root, (float) -1) == 0) {
            return 500;
        } else {
            return root * 1000;
        }
    }

    public float getFirstExtremumX() {
        if (mSolution != null) {
            return mSolution.getEndValue();
        } else {
            return 0f;
        }
    }

    public float getStartPosition() {
        return mStartPosition;
    }

    public float getStartTime() {
        return (float) mStartTime;
    }

    /**
     * 获取位图移动阈值
     *
     * @return mMinVisibleChange 乘以 THRESHOLD_MULTIPLIER
     */
    public float getValueThreshold() {
        return mMinVisibleChange * THRESHOLD_MULTIPLIER;
    }

    /**
     * 获取弹簧位图迁移动画，特定时间的位置值
     *
     * @param fractionDuration 动画开始后经过的时间，单位是秒；小于 0 时使用当前时间计算
     * @return 返回当前时间下阻尼迁移动画的实际的数值
     */
    public float getX(float fractionDuration) {
        if (fractionDuration < 0) {
            fractionDuration = (float) ((SystemClock.elapsedRealtime() - mStartTime) / 1000.0);
        }

        if (mSolution != null) {
            return mEndPosition + mSolution.evaluate(fractionDuration);
        } else {
            return 0f;
        }
    }

    /**
     * 使用时再次重新计算弹簧的求解方程式
     * @return 重新计算后的所需时间
     */
    public float redoEstimateDuration() {
        // Re-runs the solver search using the current thresholds. It has the same precondition as
        // getEstimatedDuration.
        mSolution.reset();
        return getEstimatedDuration();
    }

    /**
     * 根据阻尼、拉力和质量求解弹簧方程
     * @param beta 起始位置与结束位置的差值
     * @param omegaNaught 初始速度
     * @return 返回求解器
     */
    public SpringDurationSolver solve(float beta, float omegaNaught) {

        // The discriminant c² − 4mk picks the regime. Only exact float equality counts as
        // critical, for example damping 2 with stiffness 1.
        double mag = mDamping * mDamping - 4 * mMass * mStiffness;
        int dampingSituation = Float.compare(mDamping * mDamping, 4 * mMass * mStiffness);
        if (dampingSituation == 0) {
            float r = -mDamping / (2.0F * mMass);
            // Critically damped: x = (beta + (omegaNaught − r·beta)·t)·e^(r·t), so x(0) = beta and
            // x'(0) = omegaNaught.
            return new CriticallyDampedSolution(this, beta, omegaNaught - r * beta, r);
        } else if (dampingSituation > 0) {
            // Overdamped: x = c1·e^(r1·t) + c2·e^(r2·t), with c1 + c2 = beta and r1·c1 + r2·c2 =
            // omegaNaught.
            float r1 = (float) ((-mDamping - Math.sqrt(mag)) / (2.0F * mMass));
            float r2 = (float) ((-mDamping + Math.sqrt(mag)) / (2.0F * mMass));
            float c2MultiplierInt = omegaNaught - r1 * beta;
            float c2MultiplierDen = r2 - r1;
            float c2 = c2MultiplierInt / c2MultiplierDen;
            float c1 = beta - c2;
            return new DampedSolution(this, c1,
                    c2,
                    r1,
                    r2,
                    0);
        } else {
            // Underdamped: x = e^(alpha·t)·(beta·cos(omegaD·t) + c2·sin(omegaD·t)). With the
            // defaults (damping 15, stiffness 800), omegaD = √2975 / 2 ≈ 27.27 and alpha = −7.5.
            float omegaD = (float) (Math.sqrt((double) (4 * mMass * mStiffness) - mDamping * mDamping) / (2 * mMass));
            float alpha = -mDamping / (2 * mMass);
            float c2 = (omegaNaught + (-alpha * beta)) / omegaD;
            float c1 = beta;
            // The frequency is passed before the decay rate; DampedSolution swaps the two for kind
            // 1.
            return new DampedSolution(this, c1, c2, omegaD, alpha, 1);
        }
    }

}
