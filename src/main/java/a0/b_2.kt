/*
 * A read-only set backed by the keys of the persistent map u_2: size and contains delegate to that
 * map, while iteration is built by c_2 from s and u_2.
 */
package a0

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import collections.persistent.d_2

internal class b_2<E>(
    val s: Any?,
    val t: Any?,
    val u_2: PersistentHashMap<E, Any?>,
) : AbstractSet<E>(), d_2<E> {
    companion object {
        /**
         * v holds no elements, since its map is empty, and has both s and t set to b0.b_2.
         */
        val v = b_2<Any?>(b0.b_2, b0.b_2, PersistentHashMap.emptyOf())
    }

    override fun iterator(): Iterator<E> = c_2(s, u_2)
    override val size: Int
        get() = u_2.size

    override fun contains(element: E): Boolean {
        return u_2.containsKey(element)
    }

}
