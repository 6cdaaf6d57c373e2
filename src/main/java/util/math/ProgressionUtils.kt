package util.math

// Both bounds are reduced modulo the step first, so the difference cannot overflow on large ranges.
public fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    step > 0 -> if (start >= end) end else end - floorMod(floorMod(end, step) - floorMod(start, step), step)
    step < 0 -> if (start <= end) end else end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * For positive y the result is always in 0 until y, unlike %: floorMod(-7, 3) is 2, not -1.
 */
public fun floorMod(x: Int, y: Int): Int {
    val r = x % y;
    if (r < 0) {
        return r + y;
    }
    return r;
}
