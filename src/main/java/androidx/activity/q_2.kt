package androidx.activity

/** Posted task for [s] whose work is chosen by [r]. */
class q_2(
    @JvmField val s: ComponentActivity,
    @JvmField val r: Int,
) : Runnable {

    override fun run() {
        when (r) {
            // Case 0 delegates to the dispatcher helper. Any other r invalidates the menu of s.
            0 -> `ComponentActivity$onBackPressedDispatcher$2`.b(s)
            else -> {
                val i = ComponentActivity.r
                s.invalidateMenu()
            }
        }
    }
}
