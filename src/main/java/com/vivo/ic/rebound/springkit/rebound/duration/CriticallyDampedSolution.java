/*
 * Models the critically damped spring x(t) = (offset + velocity·t)·e^(rate·t), with coefficients
 * supplied by SpringEstimateUtils.solve. The constructor runs reset(), which finds the settling
 * time in seconds against the estimator's mValueThreshold and stores it in lastValue for
 * getStartValue(). evaluate and getDerivative drive that search, and getEndValue gives the
 * displacement at the first turning point.
 */
package com.vivo.ic.rebound.springkit.rebound.duration;

/**
 * 弹簧动画，满足： d²x/dt² + 2ζω(dx/dt) + ω²x = 0
 * 临界阻尼情况下的解：x(t) = (offset + velocity * t) * e^(rate * t)
 */
public final class CriticallyDampedSolution extends SpringDurationSolver {

    //	The rate of decay of the spring.
    public final float rate;
    //	The coefficients of the solution.
    public final float offset;
    public final float velocity;
    public final SpringEstimateUtils estimator;


    /**
     * 不跟随时间变化的常量项
     */
    public CriticallyDampedSolution(
            SpringEstimateUtils utils,
            float angularFrequency,
            float velocity,
            float rate) {
        super(utils);
        this.estimator = utils;
        // The angularFrequency argument becomes the constant term; solve passes the start minus
        // end displacement here.
        this.offset = angularFrequency;
        this.velocity = velocity;
        this.rate = rate;
        reset();
    }

    /**
     * 求解弹簧动画到静止时花费的总时间，单位秒，结果保存在 lastValue 中；迭代次数超过上限时为 -1
     */
    @Override
    public void reset() {
        float lastDiff;
        // The first guess is the inflection time where the second derivative is zero, t = -(2/rate
        // + offset/velocity). For rate -1, offset 10 and velocity 10 this gives 1 s, where x is
        // about 7.36.
        lastDiff = -((2 * velocity / rate + offset) / velocity);

        if (lastDiff < 0 || Float.isInfinite(lastDiff) || Float.isNaN(lastDiff)) {
            lastDiff = 0;
        }
        // 位置已在阈值内时，将时间折半向前查找
        float current = evaluate(lastDiff);
        int step = 0;
        // While the displacement is already under the threshold, halve the time toward 0, so that
        // Newton's method starts from a point that is still outside it.
        while (estimator.almostLessThan(Math.abs(current), estimator.mValueThreshold, 0)) {
            step++;
            if (step > 999) {
                break;
            }
            lastDiff = (lastDiff + 0) / 2;
            current = evaluate(lastDiff);
        }

        // Reaching here takes 999 halvings, which underflow the guess to 0, for example when x(0)
        // is itself within the threshold; the duration is then 0.
        if (step > 999) {
            // 迭代次数超过上限时直接使用当前时间
            lastValue = lastDiff;

        } else {
            current = evaluate(lastDiff);
            float currentVelocity = getDerivative(lastDiff);
            step = 0;
            // Newton's method on x(t) = 0 moves t by -x/x' until |x| is no more than the
            // threshold.
            while (estimator.almostGreaterThan(Math.abs(current), estimator.mValueThreshold, 0)) {

                step++;
                // 当超过 999 次的时候则不再进行迭代
                if (step > 999) {
                    break;
                }

                currentVelocity = getDerivative(lastDiff);
                float change = current / currentVelocity;
                lastDiff -= change;

                // A negative or non-finite step ends the search at t = 0.
                if (lastDiff < 0 || Float.isNaN(lastDiff) || Float.isInfinite(lastDiff)) {
                    lastDiff = 0;
                    lastValue = lastDiff;
                    break;
                }

                current = evaluate(lastDiff);
            }

            // -1 marks non-convergence; SpringEstimateUtils.getEstimatedDuration turns it into 500
            // ms.
            if (step > 999) {
                lastValue = -1;
            } else {
                lastValue = lastDiff;
            }
        }
    }

    @Override
    public float getStartValue() {
        return lastValue;
    }

    /**
     * 求二阶导数
     *
     * @param fractionDuration 时间
     * @return 该时间的加速度值
     */
    @Override
    public float getSecondDerivative(float fractionDuration) {
        float outside = (float) Math.pow(Math.E, rate * fractionDuration);
        // Product rule applied twice: 2·velocity·rate·e^(rate·t) + (offset +
        // velocity·t)·rate²·e^(rate·t).
        return velocity * 2 * rate * outside + (fractionDuration * velocity + offset) * (rate * rate) * outside;
    }

    /**
     * 求一阶导数
     *
     * @param fractionDuration 时间
     * @return 该时间的速度值
     */
    @Override
    public float getDerivative(float fractionDuration) {
        float outside = (float) Math.pow(Math.E, rate * fractionDuration);
        return velocity * outside + (fractionDuration * velocity + offset) * rate * outside;
    }

    /**
     * 求第一个极值点处的值
     *
     * @return 导数为 0 处的方程值，极值点为负或无穷时取 t = 0 处的值
     */
    @Override
    public float getEndValue() {
        // Time where the first derivative vanishes, t = -(offset/velocity + 1/rate). With offset
        // 10, velocity 10 and rate -1 it is 0, so the result is 10.
        float lastX = -(offset + velocity / rate) / velocity;
        if (lastX < 0 || Float.isInfinite(lastX)) {
            lastX = 0;
        }
        return evaluate(lastX);
    }

    /**
     * 求方程在指定时间的值
     * @param value 时间
     * @return 返回当前动画状态时，t时刻的方程参数值
     */
    @Override
    public float evaluate(float value) {
        return (float) ((offset + velocity * value) * Math.pow(Math.E, rate * value));
    }
}
