package com.evmerel.theme.themeEditer.widget

/**
 * Adapts a Kotlin lambda to Runnable for APIs that take a Runnable.
 */
class InvokeRunnable(private val runnable: () -> Unit, private val mode: Int) : Runnable {
    override fun run() {
        // every mode runs the wrapped action directly on the current thread
        when(mode) {
            0 -> {
                runnable.invoke()
            }
           else -> {
               runnable.invoke()
           }
        }
    }
}
