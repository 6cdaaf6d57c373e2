// AbstractPlatformRandom 为 kotlin 标准库的 internal 类
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * 基于 ThreadLocalRandom 的线程安全随机数生成器
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Delegates to the current thread's generator; from is inclusive and until exclusive, and it
     * throws IllegalArgumentException unless from is below until.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }
    /**
     * Fetched anew on each access, so inherited methods that go through impl use the calling
     * thread's generator, not one captured instance.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()
    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }
}
