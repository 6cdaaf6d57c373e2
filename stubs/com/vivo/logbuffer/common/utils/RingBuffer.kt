// Stands in for the vendor log library's RingBuffer: a fixed-capacity list of reusable elements.
package com.vivo.logbuffer.common.utils

/**
 * next() hands out the next slot, built by [factory] on first use and reused once the buffer has
 * wrapped round; index 0 is the oldest element still held.
 */
class RingBuffer<T : Any>(private val maxSize: Int, private val factory: () -> T) {
    private val buffer = arrayOfNulls<Any>(maxSize)
    private var omega = 0L

    val size: Int
        get() = if (omega < maxSize) omega.toInt() else maxSize

    fun next(): T {
        check(maxSize > 0) { "RingBuffer has no capacity" }
        val index = (omega % maxSize).toInt()
        omega++
        @Suppress("UNCHECKED_CAST")
        return buffer[index] as T? ?: factory().also { buffer[index] = it }
    }

    operator fun get(index: Int): T {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Index $index, size $size")
        val start = if (omega < maxSize) 0 else (omega % maxSize).toInt()
        @Suppress("UNCHECKED_CAST")
        return buffer[(start + index) % maxSize] as T
    }
}
