/*
 * Models the over- and underdamped spring: with kind 0 it uses x = coeffA·e^(rateA·t) +
 * coeffB·e^(rateB·t), and otherwise e^(rateA·t)·(coeffA·cos(rateB·t) + coeffB·sin(rateB·t)). The
 * constructor calls reset(), which estimates the settling time in seconds into lastValue (-1 when
 * the search gives up), and getStartValue() returns it. The overdamped search uses the same
 * halving and Newton steps as the critical case. The underdamped search steps half cycles using
 * the estimator's mass, stiffness and damping, then hands an interval to solveDuration.
 */
package com.vivo.ic.rebound.springkit.rebound.duration;

/**
 * 弹簧动画，满足： d²x/dt² + 2ζω(dx/dt) + ω²x = 0
 */
public final class DampedSolution extends SpringDurationSolver {

    //	 The rates at which each base solution decays
    public final float rateA;
    /**
     * When kind is 1, rateA is the exponential decay rate and rateB the damped angular frequency.
     */
    public final float rateB;

    //  The coefficients for each basis solution to construct the general solution
    public final float coeffA;
    /**
     * When kind is 1, these are the cosine and sine coefficients.
     */
    public final float coeffB;

    //  0 为过阻尼，1 为欠阻尼
    public final int kind;

    public final SpringEstimateUtils estimator;

    /**
     * 带有时间的微分方程的参数部分
     */
    public DampedSolution(
            SpringEstimateUtils utils,
            float coeffA,
            float coeffB,
            float rateA,
            float rateB,
            int kind) {
        super(utils);
        this.estimator = utils;
        this.kind = kind;
        switch (kind) {
            case 1:
                this.coeffA = coeffA;
                this.coeffB = coeffB;
                // solve passes (omegaD, alpha) for the underdamped case, so the swap stores alpha
                // in rateA and omegaD in rateB, matching evaluate's e^(rateA·t)·cos(rateB·t).
                this.rateB = rateA;
                this.rateA = rateB;
                reset();
                break;
            default:
                this.coeffA = coeffA;
                this.coeffB = coeffB;
                this.rateA = rateA;
                this.rateB = rateB;
                reset();
        }
    }

    /**
     * 求解弹簧动画到静止时花费的总时间，单位秒，结果保存在 lastValue 中
     */
    @Override
    public void reset() {

        //  The result.
        float result = -1;

        switch (kind) {
            case 0: {
                float logarithmA = (float) Math.log(Math.abs(coeffA * rateA * rateA));
                float logarithmB = (float) Math.log(Math.abs(-coeffB * rateB * rateB));
                // Inflection time, where coeffA·rateA²·e^(rateA·t) + coeffB·rateB²·e^(rateB·t) =
                // 0, solved with logarithms. A negative, infinite or NaN result, for example when
                // a coefficient is 0, falls back to 0.
                float lastDiff = (logarithmA - logarithmB) / (rateB - rateA);
                if (lastDiff < 0 || Float.isInfinite(lastDiff) || Float.isNaN(lastDiff)) {
                    lastDiff = 0;
                }

                float current = evaluate(lastDiff);
                int step = 0;

                // While |x| is already under the threshold, halve the time toward 0 so that
                // Newton's method starts outside it.
                while (estimator.almostLessThan(Math.abs(current), estimator.mValueThreshold, 0)) {
                    step++;
                    if (step > 999) {
                        break;
                    }
                    lastDiff = (lastDiff + 0) / 2;
                    current = evaluate(lastDiff);
                }

                if (step > 999) {
                    // 迭代次数超过上限时直接使用当前时间
                    lastValue = lastDiff;
                } else {

                    current = evaluate(lastDiff);
                    float currentVelocity = getDerivative(lastDiff);
                    step = 0;
                    // Newton's method on x(t) = 0, stopping once |x| is at or under
                    // mValueThreshold.
                    while (estimator.almostGreaterThan(Math.abs(current), estimator.mValueThreshold, 0)) {

                        step++;
                        // 当超过 999 次的时候则不再进行迭代
                        if (step > 999) {
                            break;
                        }

                        currentVelocity = getDerivative(lastDiff);
                        float change = current / currentVelocity;
                        lastDiff -= change;

                        if (lastDiff < 0 || Float.isNaN(lastDiff) || Float.isInfinite(lastDiff)) {
                            lastDiff = 0;
                            lastValue = lastDiff;
                            break;
                        }

                        current = evaluate(lastDiff);
                    }

                    if (step > 999) {
                        // result is still -1 here, marking non-convergence.
                        lastValue = result;
                    } else {
                        lastValue = lastDiff;
                    }
                }
            }
                break;
            default: {
                //  The damped angular frequency.
                float omegaDamped;
                //  The undamped angular frequency
                float omega;
                //  The dimensionless damping coefficient.
                float dampingCoefficient;
                //  The oscillation period.
                float period;

                // Damping ratio ζ = c/(2·sqrt(m·k)), natural frequency ω = sqrt(k/m), and ωd =
                // ω·sqrt(1-ζ²), which matches rateB from solve.
                dampingCoefficient = (float) Math.sqrt(
                        estimator.mDamping * estimator.mDamping / (4 * estimator.mMass * estimator.mStiffness));

                omega = (float) Math.sqrt(estimator.mStiffness / estimator.mMass);
                omegaDamped = (float) Math.sqrt(1 - dampingCoefficient * dampingCoefficient) * omega;
                // π/ωd is the spacing between successive zero crossings, and also between
                // successive extrema, of the damped cosine.
                period = (float) Math.PI / omegaDamped;

                // Phase of coeffA·cos + coeffB·sin. It is NaN when both coefficients are 0, for
                // example with no offset and no start velocity, which sends the code to the branch
                // giving 0.
                float velocityZeroShift = (float) Math.atan(coeffB / coeffA);
                if (!Float.isNaN(velocityZeroShift)) {

                    // First time where the phase reaches π/2, which is a zero crossing of the
                    // oscillating factor.
                    float initialCrossing = (((float) Math.acos(0) + velocityZeroShift) % (float) Math.PI) / rateB;
                    float crossing = 0;
                    float derivative = getDerivative(initialCrossing);
                    float rate2 = dampingCoefficient * omega;
                    // Time of a velocity zero: the phase offset π/2 + atan(ωd/(ζω)) is congruent
                    // mod π to -atan(ζω/ωd), where α·cos θ = ωd·sin θ.
                    float decel_shift = ((float) Math.acos(0)
                            + (float) Math.atan(omegaDamped / rate2)
                            + velocityZeroShift) % (float) Math.PI / omegaDamped;

                    float decel = decel_shift;
                    int step = 0;

                    // 按周期向后推进，直到速度不超过速度阈值，最多 999 次
                    while (!(Math.abs(derivative) <= estimator.mVelocityThreshold)) {
                        if (step++ >= 999) {
                            break;
                        }
                        initialCrossing += period;
                        derivative = getDerivative(initialCrossing);
                        crossing += period;
                        decel += period;
                    }

                    // 迭代次数超过上限时结果为 -1
                    if (step >= 999) {
                        lastValue = -1;
                        return;
                    } else {
                        // 根据各位置的先后关系确定求解区间
                        if (crossing <= decel && decel < initialCrossing
                                || crossing == initialCrossing) {
                            // For example, crossing 0, decel 0.05 and initialCrossing 0.1 pick the
                            // half cycle that starts at the extremum. If neither condition holds,
                            // result stays -1.
                            result = solveDuration(decel, decel + period);
                        } else if (crossing < initialCrossing && initialCrossing < decel) {
                            // Uses the half cycle that ends at the extremum, clamped so that it
                            // never starts before 0.
                            result = solveDuration(Math.max(0.0F, decel - period), decel);
                        }
                    }
                } else {
                    result = 0;
                }
                lastValue = result;
            }
        }
    }

    @Override
    public float getStartValue() {
        switch (kind) {
            default:
                return lastValue;

        }
    }

    /**
     * 求二阶导数，即加速度
     */
    @Override
    public float getSecondDerivative(float fractionDuration) {
        switch (kind) {
            case 0: {
                float firstTerm = coeffA * rateA * rateA * (float) Math.pow(Math.E, rateA * fractionDuration);
                return coeffB * rateB * rateB * (float) Math.pow(Math.E, rateB * fractionDuration) + firstTerm;
            }

            default: {
                float exponent = (float) Math.pow(Math.E, rateA * fractionDuration);
                float cos = (float) Math.cos(rateB * fractionDuration);
                float sin = (float) Math.sin(rateB * fractionDuration);
                float firstStepA = (coeffB * rateB * cos - coeffA * rateB * sin) * (rateA * exponent);
                float secondStepA = (coeffA * cos + coeffB * sin) * (rateA * rateA * exponent);
                float thirdStepA = (-coeffB * rateB * rateB * sin - coeffA * rateB * rateB * cos) * exponent;
                // firstStepA is added twice because the product rule's cross term 2·f'·g' appears
                // twice in (f·g)''.
                float sumA = secondStepA + (thirdStepA + firstStepA) + firstStepA;
                return sumA;
            }
        }
    }

    /**
     * 对该方程式计算一阶导数
     */
    @Override
    public float getDerivative(float fractionDuration) {
        switch (kind) {
            case 0: {
                float firstTerm = coeffA * rateA * (float) Math.pow(Math.E, rateA * fractionDuration);
                return coeffB * rateB * (float) Math.pow(Math.E, rateB * fractionDuration) + firstTerm;
            }
            default: {
                float exponent = (float) Math.pow(Math.E, rateA * fractionDuration);
                float cos = (float) Math.cos(rateB * fractionDuration);
                float sin = (float) Math.sin(rateB * fractionDuration);
                // Product rule: the decay factor's derivative times the oscillation, plus the
                // decay times the oscillation's derivative.
                return (coeffA * cos + coeffB * sin) * (rateA * exponent)
                        + (coeffB * rateB * cos - rateB * coeffA * sin) * exponent;
            }
        }
    }

    /**
     * 求第一个极值点处的值，极值点为负或无穷时取 t = 0 处的值
     */
    @Override
    public float getEndValue() {
        switch (kind) {
            case 0: {
                // Time where coeffA·rateA·e^(rateA·t) + coeffB·rateB·e^(rateB·t) = 0, the first
                // turning point.
                float lastX = ((float) Math.log(Math.abs(coeffA * rateA))
                        - (float) Math.log(Math.abs(-coeffB * rateB)))
                        / (rateB - rateA);

                //  直接对自变量进行取值范围的判定
                if (lastX < 0 || Float.isInfinite(lastX)) {
                    lastX = 0;
                }
                return evaluate(lastX);
            }
            default: {
                float dampingCoefficient = (float) Math.sqrt(
                        estimator.mDamping * estimator.mDamping / (4 * estimator.mMass * estimator.mStiffness));
                float omega = (float) Math.sqrt(estimator.mStiffness / estimator.mMass);
                float omegaDamped = (float) (Math.sqrt(1 - dampingCoefficient * dampingCoefficient) * omega);
                float velocityZeroShift = (float) Math.atan(coeffB / coeffA);
                // Evaluates at the same velocity-zero time that reset() computes as decel_shift.
                return evaluate((float) ((Math.acos(0)
                        + (float) Math.atan(omegaDamped / (dampingCoefficient * omega))
                        + velocityZeroShift) % Math.PI / omegaDamped));
            }
        }
    }

    @Override
    public float evaluate(float value) {
        switch (kind) {
            case 0: {
                return coeffA * (float) Math.pow(Math.E, rateA * value) + coeffB * (float) Math.pow(Math.E, rateB * value);
            }
            default: {
                float cosPart = coeffA * (float) Math.cos(rateB * value);
                // coeffA weights the cosine and coeffB the sine, and both are scaled by the decay
                // e^(rateA·t).
                return (coeffB * (float) Math.sin(rateB * value) + cosPart) * (float) Math.pow(Math.E, rateA * value);
            }
        }
    }
}
