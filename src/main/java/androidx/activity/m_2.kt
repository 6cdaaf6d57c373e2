/*
 * Chooses among three posted jobs by r: running and then clearing an n_2's pending runnable,
 * calling t_2.a, or rechecking a FullyDrawnReporter.
 */
package androidx.activity

/** Posted task whose work is chosen by [r]. */
class m_2(
    @JvmField val r: Int,
    @JvmField val s: Any?,
) : Runnable {

    override fun run() {
        when (r) {
            0 -> {
                val executor = s as n_2
                executor.s?.run()
                executor.s = null
            }

            1 -> {
                val helper = s as t_2
                t_2.a(helper)
            }

            else -> {
                val reporter = s as FullyDrawnReporter
                // Clears e and tests d and f while holding c, so that no other holder of c can
                // change them between the test and the calls to b() and then a().
                synchronized(reporter.c) {
                    reporter.e = false
                    if (reporter.d == 0 && !reporter.f) {
                        reporter.b()
                        reporter.a()
                    }
                }
            }
        }
    }
}
