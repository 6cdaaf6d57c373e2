/*
 * Helpers for a Compose and Android text and gesture layer. They build density and paragraph
 * objects, register back callbacks, feed pointer samples into a tracker's two per-axis members,
 * and check pager offsets. They also read text view autosize values, set line spacing, normalize
 * date patterns and fit a least-squares polynomial. Most functions stand alone, but fitPolynomial
 * uses dotProduct, shouldSnapPage uses getMainAxisOffset, and setLineSpacingPx uses
 * checkNonNegative. trackVelocity keeps state across calls in the tracker's c field, so it must be
 * called once per event, in arrival order.
 */
package app.responsive

import android.content.Context
import android.text.TextPaint
import android.widget.TextView
import androidx.activity.f0_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.o_2
import androidx.compose.foundation.pager.u
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.input.pointer.q_2
import androidx.compose.ui.text.m0_2
import androidx.lifecycle.d0_2
import com.vivo.network.okhttp3.g0_2
import java.lang.reflect.Field
import kotlin.jvm.internal.t_2
import kotlin.math.pow
import kotlin.math.roundToInt

@JvmField
var okHttpInstance: g0_2? = null

@JvmField
var cachedFlag: Boolean? = null

@JvmField
var reflectField: Field? = null

@JvmField
var vectorCache: androidx.compose.ui.graphics.vector.e_2? = null

/**
 * Density and fontScale come from the context's resources; the third argument is
 * t0.b_2.a(fontScale) when that is non-null, otherwise s0.k_2(fontScale).
 */
fun createDensity(context: Context): s0.d_2 {
    val fs = context.resources.configuration.fontScale
    return s0.d_2(
        context.resources.displayMetrics.density,
        fs,
        t0.b_2.a(fs) ?: s0.k_2(fs)
    )
}

fun createParagraph(
    text: String,
    style: m0_2,
    constraints: Long,
    density: s0.b_2,
    resourceLoader: androidx.compose.ui.text.font.k_2,
    spanStyles: List<*>,
    maxLines: Int,
    defaultsMask: Int
): androidx.compose.ui.text.b_2 {
    // defaultsMask 中置位的参数改用默认值
    val resolvedSpanStyles = if ((defaultsMask and 0x20) != 0) emptyList<Any?>() else spanStyles
    // Placeholders are null unless bit 0x40 is set, in which case an empty list is passed; for
    // example, a mask of 0xA0 gives empty span styles, null placeholders and maxLines
    // Int.MAX_VALUE.
    val placeholders = if ((defaultsMask and 0x40) != 0) emptyList<Any?>() else null
    val resolvedMaxLines = if ((defaultsMask and 0x80) != 0) Int.MAX_VALUE else maxLines
    return androidx.compose.ui.text.b_2(
        androidx.compose.ui.text.platform.c_2(
            style,
            resourceLoader,
            density,
            text,
            resolvedSpanStyles,
            placeholders
        ),
        resolvedMaxLines,
        false,
        constraints
    )
}

/**
 * With a lifecycle owner the callback is registered through a(owner, callback), otherwise through
 * b(callback); the callback is built from onBackPressed with true as its second argument.
 */
fun f0_2.addBackCallback(lifecycleOwner: d0_2?, onBackPressed: cp.k_2) {
    val callback = androidx.activity.g0_2(onBackPressed, true)
    if (lifecycleOwner != null) {
        this.a(lifecycleOwner, callback)
    } else {
        this.b(callback)
    }
}

/**
 * 将 [event] 中的历史位置与当前位置分别记录到 [tracker] 的 x、y 两个方向上。
 * 在按下时，以及抬起距上次记录超过 40 时，先重置跟踪器。
 */
fun trackVelocity(tracker: i0.e_2, event: q_2) {
    // When tm.b_2.l(event) holds, both axis members are cleared (d filled with null, e zeroed) and
    // the last-uptime field c is reset before any sample is added.
    if (tm.b_2.l(event)) {
        val xTracker = tracker.a
        xTracker.d.fill(null)
        xTracker.e = 0
        val yTracker = tracker.b
        yTracker.d.fill(null)
        yTracker.e = 0
        tracker.c = 0L
    }

    val isUp = tm.b_2.n(event)
    val eventUptime = event.b
    if (!isUp) {
        // Samples are added only when tm.b_2.n(event) is false: each historical change contributes
        // its own uptime a and position c, and then the event's own position l is added at the
        // event uptime b, so the current position goes in last.
        val iterator = (event.k ?: emptyList()).iterator()
        while (iterator.hasNext()) {
            val change = iterator.next() as androidx.compose.ui.input.pointer.c_2
            val changeUptime = change.a
            val position = change.c
            tracker.a.a(d0.c_2.f(position), changeUptime)
            tracker.b.a(d0.c_2.g(position), changeUptime)
        }

        val position2 = event.l
        tracker.a.a(d0.c_2.f(position2), eventUptime)
        tracker.b.a(d0.c_2.g(position2), eventUptime)
    }

    // A second reset happens when tm.b_2.n(event) holds and more than 40 has passed since the
    // previous call: with c = 1000 and uptime 1050, the gap of 50 exceeds 40 and both axes are
    // cleared; with uptime 1030 they are kept.
    if (tm.b_2.n(event) && eventUptime - tracker.c > 40L) {
        val xTracker = tracker.a
        xTracker.d.fill(null)
        xTracker.e = 0
        val yTracker = tracker.b
        yTracker.d.fill(null)
        yTracker.e = 0
        tracker.c = 0L
    }
    // c always takes this event's uptime, including right after a reset, so the next call measures
    // its gap from here.
    tracker.c = eventUptime
}

/** 条件不成立时抛出 IllegalArgumentException。 */
fun checkArgument(test: Boolean, message: String?) {
    if (!test) {
        // A null message becomes the text "null" through toString.
        throw IllegalArgumentException(message.toString())
    }
}

/** 值为负时抛出 IllegalArgumentException。 */
fun checkNonNegative(test: Int) {
    if (test < 0) {
        throw IllegalArgumentException()
    }
}

/** [test] 为 `null` 时抛出带 [message] 的 NullPointerException。 */
fun requireNotNullArg(test: Any?, message: String?) {
    if (test == null) {
        throw NullPointerException(message)
    }
}

/**
 * 将日期格式模式归一化为 dd、MM、yyyy 的形式，并以第一个分隔符作为默认分隔符。
 */
fun parseDatePattern(pattern: String): androidx.compose.material3.internal.q_2 {
    // For example, "M/d/yy" becomes "MM/dd/yyyy" with separator '/', "d.M.y." becomes "dd.MM.yyyy"
    // with '.', and "ddMMyyyy" becomes "ddMM/yyyy" through the My rule. A pattern left with no
    // separator makes the !! on the search result throw NullPointerException.
    var pattern = pattern
    // 去掉 d、M、y 与分隔符以外的字符。
    pattern = pattern.replace("[^dMy/\\-.]".toRegex(), "")

    // 将 d、M、y 归一化为 dd、MM、yyyy。
    pattern = pattern.replace("d{1,2}".toRegex(), "dd")
        .replace("M{1,2}".toRegex(), "MM")
        .replace("y{1,4}".toRegex(), "yyyy")

    // 在月份与年份之间补上分隔符。
    pattern = pattern.replace("My", "M/y")

    // 移除可能的结尾 `.`
    pattern = pattern.removeSuffix(".")

    // 默认分隔符为第一个找到的。
    val defaultSeparator: Char = "[/\\-.]".toRegex().find(pattern)?.groups?.get(0)
        ?.value!!.first()

    return androidx.compose.material3.internal.q_2(pattern, defaultSeparator)
}

/** 计算两个浮点数数组的标量积。数组必须具有相同的长度。 */
fun dotProduct(x: FloatArray, y: FloatArray): Float {
    var sum = 0.0f
    // The loop covers x's length only: extra elements of y are ignored, and a shorter y throws
    // ArrayIndexOutOfBoundsException.
    for (i in x.indices) {
        sum += x[i] * y[i]
    }
    return sum
}

/** [u] 页面的主要方向偏移量。 */
fun getMainAxisOffset(state: u): Float {
    // The o_2 returned by state.k() decides the axis: horizontal orientation takes d0.c_2.f of
    // state.o(), and any other orientation takes d0.c_2.g.
    return if ((state.k() as o_2).e == Orientation.Horizontal) {
        d0.c_2.f(state.o())
    } else {
        d0.c_2.g(state.o())
    }
}

/** 比较两个整数值是否相等。 */
fun valuesEqual(value: Int, other: Int): Boolean {
    return value == other
}

/**
 * 用 [separator] 连接列表中的元素并返回字符串。
 */
fun List<Any?>.fastJoinToString(separator: String): String {
    // A separator is written before every element except the first, so an empty list gives "" and
    // [1, null, "a"] with "," gives "1,null,a"; a null element goes through append(CharSequence?)
    // and is written as "null".
    val result = StringBuilder()
    result.append("")
    val iterator = this.iterator()
    var count = 0
    while (iterator.hasNext()) {
        val element = iterator.next()
        count++
        if (count > 1) result.append(separator)
        when {
            element == null || element is CharSequence -> result.append(element as CharSequence?)
            element is Char -> result.append(element)
            else -> result.append(element.toString())
        }
    }
    result.append("")
    return result.toString()
}

/**
 * 根据 [constraints]、[limitWidth]、[overflow] 与 [firstLineOffset] 计算最终约束，
 * 宽度上限为 262142。
 */
fun resolveConstraints(
    constraints: Long,
    limitWidth: Boolean,
    overflow: Int,
    firstLineOffset: Float,
): Long {
    // The upper width bound is the constraints' i value only when limitWidth is true or
    // tm.d_2.c(overflow, 2) holds, and s0.a.e(constraints) is also true; otherwise it is
    // Int.MAX_VALUE.
    var maxWidth = if ((limitWidth || tm.d_2.c(overflow, 2)) && s0.a.e(constraints)) {
        s0.a.i(constraints)
    } else {
        Int.MAX_VALUE
    }

    if (s0.a.k(constraints) != maxWidth) {
        // When the k value differs from that bound, t_2.b(firstLineOffset) is clamped into the
        // range from k to the bound; coerceIn throws IllegalArgumentException if k exceeds the
        // bound.
        maxWidth = t_2.b(firstLineOffset).coerceIn(s0.a.k(constraints), maxWidth)
    }

    val maxHeight = s0.a.h(constraints)
    // minWidth is always 0.
    val minWidth = minOf(0, 262142)
    // Finite widths are capped at 262142, so 300000 becomes 262142 while 500 stays; Int.MAX_VALUE
    // passes through unchanged.
    val cappedWidth = if (maxWidth == Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else {
        minOf(maxWidth, 262142)
    }
    // heightLimit comes from qk.d_2.d applied to the capped width, or to 0 when the width is
    // unbounded, and a finite maxHeight is lowered to it.
    val heightLimit = qk.d_2.d(if (cappedWidth == Int.MAX_VALUE) minWidth else cappedWidth)
    val cappedHeight = if (maxHeight != Int.MAX_VALUE) minOf(heightLimit, maxHeight) else Int.MAX_VALUE

    return qk.d_2.a(minWidth, cappedWidth, minOf(heightLimit, 0), cappedHeight)
}

val TextView.autoSizeMinTextSizeInPx: Int
    get() = androidx.core.widget.q_2.a(this)

val TextView.autoSizeMaxTextSizeInPx: Int
    get() = androidx.core.widget.q_2.b(this)

val TextView.autoSizeStepGranularityInPx: Int
    get() = androidx.core.widget.q_2.c(this)

val TextView.autoSizeTextAvailableSizes: IntArray
    get() = androidx.core.widget.q_2.d(this)

val TextView.autoSizeTextType: Int
    get() = androidx.core.widget.q_2.e(this)

/** 读取此文本视图的 maxLines 值，结果不被使用。 */
fun TextView.readMaxLines() {
    maxLines
}

fun shouldSnapPage(state: u): Boolean {
    val result: Boolean
    val isRtl = (state.k() as o_2).h
    // The result is true when "offset > 0" matches the h flag: with h false, an offset of -3 gives
    // true and 5 gives false; with h true, 5 gives true. An offset of exactly 0 counts as not
    // positive.
    if (getMainAxisOffset(state) > 0f == isRtl) {
        result = true
    } else {
        result = false
    }
    return result
}

/**
 * 创建一个 [ParcelableSnapshotMutableFloatState]，初始值为给定的 [Float] [value]。
 */
fun createFloatState(value: Float): ParcelableSnapshotMutableFloatState {
    return ParcelableSnapshotMutableFloatState(value)
}

/**
 * 使用最小二乘法拟合最高二次的多项式。
 *
 * 用改进的 Gram-Schmidt 算法将设计矩阵分解为 Q 与 R，再通过回代求出多项式系数，
 * 结果写入 [coefficients]。
 */
fun fitPolynomial(
    x: FloatArray,
    y: FloatArray,
    n: Int,
    coefficients: FloatArray
) {
    if (n == 0) {
        tc.g_2.E0("At least one point must be provided")
    }
    // The degree is min(2, n - 1): one point fits a constant, two fit a line, and three or more
    // fit a quadratic. coefficients must hold at least m + 1 entries.
    var m = 2
    if (m >= n) {
        m = n - 1
    }

    // Pre-allocate input matrix
    val a = Array(m + 1) { FloatArray(n) }
    // Row j of a holds x[i] raised to the power j, built by repeated multiplication from the row
    // of ones.
    for (i in 0 until n) {
        a[0][i] = 1.0f
        for (j in 1..m) {
            a[j][i] = a[j - 1][i] * x[i]
        }
    }
    // Pre-allocate orthonormal basis Q
    val q = Array(m + 1) { FloatArray(n) }
    // Pre-allocate R
    val r = Array(m + 1) { FloatArray(m + 1) }
    // u is the same array as q, so the orthonormalized rows written through u form Q.
    val u = q

    // Modified Gram-Schmidt algorithm
    for (i in 0..m) {
        var uI = u[i]
        val aI = a[i]
        aI.copyInto(uI, 0, 0, n)
        for (j in 0 until i) {
            val uJ = u[j]
            val c = dotProduct(uI, uJ)
            for (k in 0 until n) {
                uI[k] -= c * uJ[k]
            }
        }
        // The norm is floored at 0.000001 so that nearly dependent columns, such as those from
        // repeated x values, avoid division by zero.
        var norm = kotlin.math.sqrt(dotProduct(uI, uI))
        if (norm < 0.000001f) {
            norm = 0.000001f
        }
        val normReciprocal = 1.0f / norm
        for (j in 0 until n) {
            uI[j] = uI[j] * normReciprocal
        }
        val rI = r[i]
        for (j in 0..m) {
            // R is upper triangular: entries left of the diagonal are 0, and r[i][j] for j >= i is
            // the projection of column j onto row i of Q.
            rI[j] = if (j >= i) dotProduct(uI, a[j]) else 0f
        }
    }

    // Backwards substitution
    for (i in m downTo 0) {
        // This solves R c = Qᵀy from the last row up: coefficients[i] = (u[i]·y − the sum over j >
        // i of r[i][j]·coefficients[j]) / r[i][i]. Higher-order coefficients are therefore fixed
        // before lower ones, and index 0 is the constant term.
        var rx = dotProduct(u[i], y)
        val rI = r[i]
        for (j in m downTo i + 1) {
            rx -= rI[j] * coefficients[j]
        }
        coefficients[i] = rx / rI[i]
    }
}

/** 设置此文本的 alpha 值。alpha 是 0 到 1 的分数。如果 alpha 为 NaN，则不会对文本应用自定义 alpha。 */
fun TextPaint.setAlphaFraction(alpha: Float) {
    if (!alpha.isNaN()) {
        // Alpha 0.5 maps to 127.5 and rounds to 128; values outside 0 to 1 are clamped first, so
        // 1.7 gives 255.
        setAlpha((255 * alpha.coerceIn(minimumValue = 0f, maximumValue = 1f)).roundToInt())
    }
}

/** 通过调整额外行距，将 [view] 的行高设置为 [lineSpacing] 像素。 */
fun setLineSpacingPx(lineSpacing: Int, view: TextView) {
    checkNonNegative(lineSpacing)
    // Negative targets have already thrown IllegalArgumentException. getFontMetricsInt(null)
    // returns the font's recommended line spacing in pixels, and the difference is added as extra
    // spacing with multiplier 1: a target of 60 with font spacing 48 adds 12, and a smaller target
    // gives a negative extra.
    val fontMetricsInt = view.paint.getFontMetricsInt(null)
    if (lineSpacing != fontMetricsInt) {
        view.setLineSpacing((lineSpacing - fontMetricsInt).toFloat(), 1f)
    }
}

/**
 * 将浮点数四舍五入到一位小数后转为字符串；NaN 与无穷大返回对应的文本。
 */
fun Float.formatFloat(): String {
    return when {
        this.isNaN() -> "NaN"
        this.isInfinite() -> if (this < 0f) "-Infinity" else "Infinity"
        else -> {
            // max is always 1, so the scale m is 10: 2.46 becomes 24.6, truncates to 24, and the
            // 0.6 remainder rounds it up to 25, giving "2.5". toInt truncates toward zero, so
            // -2.46 gives -24 with remainder -0.6 and ends as "-2.4".
            val max = maxOf(1, 0)
            val m = 10.0.pow(max).toFloat()
            val floatValue = this * m
            val temp = floatValue.toInt()
            val t: Int = if ((floatValue - temp) >= 0.5f) {
                temp + 1
            } else {
                temp
            }
            val a: Float = (t / m)
            if (max > 0) a.toString() else a.toInt().toString()
        }
    }
}
