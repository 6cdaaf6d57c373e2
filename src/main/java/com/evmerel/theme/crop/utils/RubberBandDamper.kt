/*
 * Shrinks drag and zoom offsets more as they grow, giving rubber-band resistance. The first two
 * methods divide by scaleMultiplier·(1+r)^powerExponent + coefficient·r^linearExponent, where r is
 * the offset over a reference length. The third method slows only moves that land beyond a limit.
 * The no-arg constructor fixes every coefficient to the defaults.
 */
package com.evmerel.theme.crop.utils

import kotlin.math.abs
import kotlin.math.pow

class RubberBandDamper {
    companion object {
        // 默认系数：用于控制非线性阻尼与线性阻尼的权重，数值越大阻尼越强
        private const val DEFAULT_DAMPING_COEFFICIENT = 2.0f
        // 默认非线性指数：(1 + 比例) 的幂次，影响阻尼曲线的平滑度
        private const val DEFAULT_SCALE_EXPONENT = 1.2f
        // 默认线性阻尼指数：线性阻尼项的幂次
        private const val DEFAULT_ALPHA = 1.0f
        // 默认缩放乘数：非线性阻尼项的缩放比例
        private const val DEFAULT_LENGTH_EXPONENT = 1.0f
    }
    // 阻尼系数（线性阻尼项的权重），默认值为对应 DEFAULT_DAMPING_COEFFICIENT
    private val coefficient: Float
    // 幂次系数（与 coefficient 共同控制阻尼曲线形状）
    private val powerExponent: Float
    // 长度阻尼指数（线性阻尼项的幂次，控制随长度增长的阻尼强度）
    private val linearExponent: Float
    // 缩放乘数（非线性阻尼项的缩放比例，默认值 1.0 可根据场景调整阻尼强度）
    private val scaleMultiplier: Float

    constructor() {
        coefficient = DEFAULT_DAMPING_COEFFICIENT
        powerExponent = DEFAULT_SCALE_EXPONENT
        linearExponent = DEFAULT_ALPHA
        scaleMultiplier = DEFAULT_LENGTH_EXPONENT
    }


    /**
     * 计算橡皮筋阻尼后的缩放值。
     * @param offset 缩放偏移量的绝对值（非负）
     * @param length 参考长度（如图片容器长度），用于计算阻尼比例
     * @return 阻尼后的缩放偏移量（可直接用于缩放计算）
     */
    fun calculateScaleDamping(offset: Float, length: Float): Float {
        // A zero length returns the offset undamped. Example: offset 100 and length 1000 give r =
        // 0.1 and a factor of 1.1^1.2 + 0.2 ≈ 1.321, returning about 75.7.
        if (length == 0f) return offset
        val ratio = offset / length

        val nonlinearDamping = (1 + ratio).pow(powerExponent)
        val linearDamping = coefficient * ratio.pow(linearExponent)

        val dampingFactor = scaleMultiplier * nonlinearDamping + linearDamping

        return offset / dampingFactor
    }

    /**
     * 计算橡皮筋阻尼后的偏移量。
     * 根据当前偏移量占参考长度的比例，通过公式计算阻尼系数，返回缩放后的偏移量
     *
     * @param offset 当前偏移量的绝对值（非负）
     * @param offsetDiff 与前次偏移值的差值
     * @param length 参考长度（如图片宽度），用于计算阻尼比例
     * @return 阻尼后的偏移量（可直接用于位移计算）
     */
    fun dampedDrag(offset: Float, offsetDiff:Float, length: Float): Float {
        // The ratio uses the offset's absolute value, while the returned increment keeps
        // offsetDiff's sign. Example: offset 500, length 1000 and diff 10 give a factor of about
        // 1.627 + 1.0, returning about 3.81.
        if (length == 0f) return offsetDiff

        val ratio = abs(offset) / length
        val t = 1 + ratio

        val nonlinearDamping = t.pow(powerExponent)
        val linearDamping = coefficient * ratio.pow(linearExponent)
        val dampingFactor = scaleMultiplier * nonlinearDamping + linearDamping

        return offsetDiff / dampingFactor
    }

    /**
     * 应用分段阻尼，针对超出限制部分额外减速
     * @param offset 当前偏移量
     * @param offsetDiff 原始偏移差值
     * @param limit 阻尼开始生效的边界值
     * @param dampingFactor 阻尼强度系数（值越大越难移动）
     */
    fun elasticDampedDrag(
        offset: Float,
        offsetDiff: Float,
        limit: Float,
        dampingFactor: Float = 0.005f
    ): Float {
        // The landing position, not the current one, decides damping, and the whole diff is
        // scaled. Example: offset 90, diff 20 and limit 100 land at 110, so the excess is 10, the
        // delta 0.05 and the result about 19.05.
        val newOffset = offset + offsetDiff
        return if (abs(newOffset) > limit) {
            val dampingDelta = (abs(newOffset) - limit) * dampingFactor
            offsetDiff * (1 / (1 + dampingDelta))  // 非线性衰减
        } else {
            offsetDiff
        }
    }
}
