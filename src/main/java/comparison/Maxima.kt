/*
 * On a tie, the first argument is returned; with no extra ints, i itself is returned.
 */
package comparison

public fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return if (a >= b) a else b
}

public fun maxOf(i: Int, vararg other: Int): Int {
    var maxValue = i
    for (element in other) {
        maxValue = maxOf(maxValue, element)
    }
    return maxValue
}
