/*
 * compareBy rejects an empty selector list. compareValues puts null before any value and treats
 * the same reference as equal.
 */
package comparison

import java.util.Comparator

public fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    require(selectors.size > 0)
    return kotlin.comparisons.compareBy(*selectors)
}

public fun <T : Comparable<T>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}
