/*
 * A fixed-capacity stack pool: release pushes onto the top and acquire pops from the top, so the
 * last object released is the first one reused. Acquiring from an empty pool returns null, and
 * releasing into a full pool returns false.
 */
package pool

class ObjectPool(maxPoolSize: Int, private val mode: Int) : androidx.core.util.Pools.Pool<Any> {
    private val elements: Array<Any?>
    private var size: Int = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.elements = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): Any? {
        when (mode) {
            0 -> {
                if (size <= 0) {
                    return null
                }

                size--
                val value = elements[size]
                // Clearing the slot drops the pool's reference to the handed-out object.
                elements[size] = null
                return value
            }
            else -> {
                if (size <= 0) {
                    return null
                }

                val index = size - 1
                var value: Any?

                value = elements[index] as Any
                elements[index] = null
                size = index

                return value
            }
        }
    }

    /**
     * Mode 0 accepts the same instance more than once. Any other mode scans the stored entries
     * first and throws on a duplicate, even when the pool is full.
     */
    override fun release(instance: Any): Boolean {
        when (mode) {
            0 -> {
                if (size >= elements.size) {
                    return false
                }

                elements[size] = instance
                size++
                return true
            }
            else -> {
                // 非 0 模式下不允许重复放入同一实例
                for (i in 0 until size) {
                    if (elements[i] === instance) {
                        throw IllegalStateException("Already in the pool!")
                    }
                }

                if (size >= elements.size) {
                    return false
                }

                elements[size] = instance
                size++
                return true
            }
        }
    }
}
