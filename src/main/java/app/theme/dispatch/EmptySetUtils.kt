/*
 * Provides a static factory that returns an empty read-only Set of IntArray.
 */
package app.theme.dispatch

abstract class EmptySetUtils {
    companion object {
        @JvmStatic
        fun emptyIntArraySet(): Set<IntArray> {
            return emptySet()
        }
    }
}
